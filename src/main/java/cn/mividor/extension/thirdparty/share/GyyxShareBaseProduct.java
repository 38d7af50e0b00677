/*
 * Base for share products, built with a context and running init() from the constructor. The
 * listener is a static field, so setting it through any product replaces it for every product.
 * getSuccessBundle records the success under the current ShareContent.shareCode and returns the
 * channel's ordinal and name.
 */
package cn.mividor.extension.thirdparty.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareChannl;

public abstract class GyyxShareBaseProduct 
{
	public Context mContext;
	public static GyyxListener shareListener;
	public GyyxShareBaseProduct(Context context){
		this.mContext = context;
		init();
	}
	
	public void setListener(GyyxListener listener){
		shareListener = listener;
	}
	
	public GyyxListener getListener(){
		return shareListener;
	}
	
	public abstract void share(ShareBean shareBean);
	abstract void init();
	   public Bundle getSuccessBundle(ShareChannl type){
        // mContext must be an Activity here, or the cast throws.
        GyyxLogRecord.writeShareSuccess((Activity)mContext, ShareContent.shareCode);
		Bundle reBundle=new Bundle();
		reBundle.putInt("share_type_int", type.ordinal());
	    reBundle.putString("share_type_string", type.toString());
	    return  reBundle;
	}
}
