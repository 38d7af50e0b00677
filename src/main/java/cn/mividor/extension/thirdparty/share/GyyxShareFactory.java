/*
 * Builds a share product for a bean's channel. The channel's class name is appended to this
 * package prefix, and ShareUtil creates the class with the shared adapter context as its one
 * Context argument. WECHAT and WECHAT_TIMELINE resolve to the same class name.
 */
package cn.mividor.extension.thirdparty.share;

import android.content.Context;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.thirdparty.IGyyxBaseBean;

public class GyyxShareFactory 
{
	public GyyxShareBaseProduct newInstance(IGyyxBaseBean bean){
		
		final String pathPre = "cn.mividor.extension.thirdparty.share.";
		String productName = pathPre;
		ShareBean shareBean=(ShareBean)bean;
		switch (shareBean.getShareChannl()) {
			case WEIBO:
				productName = productName + shareBean.getShareChannl().getClassName();
				break;
			case WECHAT:
			case WECHAT_TIMELINE:
				productName = productName + shareBean.getShareChannl().getClassName();
				break;
			default:
				break;
		}
		GyyxShareBaseProduct product = (GyyxShareBaseProduct)ShareUtil.getShareObject(productName, Context.class, GyyxSdkBaseAdapter.mContext);
		return product;
	}
}
