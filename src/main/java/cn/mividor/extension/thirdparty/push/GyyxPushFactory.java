/*
 * Builds a push product by reflection: the channel's class name is appended to this package name
 * and instantiated through its no-argument constructor.
 */
package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.thirdparty.IGyyxBaseBean;

public class GyyxPushFactory {
	public GyyxPushBaseProduct newInstance(IGyyxBaseBean product) {
		PushBean pushBean = (PushBean) product;
		String className = "cn.mividor.extension.thirdparty.push.";
		switch (pushBean.getPushChannel()) {
		case GETUI:
			// For GETUI this yields cn.mividor.extension.thirdparty.push.Push4Getui.
			className = className + pushBean.getPushChannel().getClassName();
		default:
			break;
		}
		GyyxPushBaseProduct baseProduct = null;
		try {
			Class cls = Class.forName(className);
			baseProduct = (GyyxPushBaseProduct) cls.newInstance();
		} catch (Exception e) {
			// Failures are printed and null is returned, so callers must check for null.
			e.printStackTrace();
		}
		return baseProduct;
	}
}
