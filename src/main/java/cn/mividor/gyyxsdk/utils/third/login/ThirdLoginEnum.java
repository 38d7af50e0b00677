/*
 * Names the two login channels. Each holds a type string ("qq" or "weChat"), which the factory
 * compares to pick an implementation.
 */
package cn.mividor.gyyxsdk.utils.third.login;

/**
 * 使用枚举 实现 QQ登录 WeChat登录
 */
public enum ThirdLoginEnum {
	QQ("qq"), WECHAT("weChat");

	private String typeValue;

	private ThirdLoginEnum(String values) {
		this.typeValue = values;
	}

	public String getTypeValue() {
		return typeValue;
	}

	void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

}
