/*
 * Dialog that lets the user pick a share channel for a prepared ShareBean. onCreate inflates the
 * layout and wires four buttons. Each channel button, cancel and the back key all lead into
 * onSelectChannel. A chosen channel is written into the bean, turned into a product by the
 * registered share factory, logged, given the dialog's listener and told to share. A missing
 * factory or product reports a ShareError instead, and every path dismisses the dialog.
 */
package cn.mividor.extension.thirdparty.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.thirdparty.GyyxAdapterThirdPartyFactories;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareChannl;
import cn.mividor.extension.thirdparty.share.ShareContent.ShareError;
import cn.mividor.extension.util.LogUtil;
import cn.mividor.extension.util.RHelper;
import cn.mividor.extension.util.RestResult;

import java.util.Map;

import org.json.JSONObject;

public class ShareDialog extends Dialog
{
	private GyyxConfigParameters config;
	private Context context;
	private RelativeLayout wechatTimeLine;
	private RelativeLayout weiboButton;
	private RelativeLayout wechatButton;
	private RelativeLayout cancelButton;
	private GyyxListener   shareListener;
	private ShareBean      shareBean;
	private Map<String, String> userLoginMap;
	private GyyxShareBaseProduct shareProduct;
	public ShareDialog(Context context,GyyxListener listener,GyyxConfigParameters config,Map<String, String> map,ShareBean shareBean) {
		super(context,RHelper.getStyleResIDByName(context,"adapter_dialog_white"));
	    this.context=context;
	    this.userLoginMap=map;
	    this.config=config;
	    this.shareListener=listener;
	    this.shareBean=shareBean;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back counts as a cancel: the listener gets onCancel and the dialog is dismissed, then
		// default key handling still runs.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			onSelectChannel(null);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
	}
	private void initView() 
	{
		setContentView(RHelper.getLayoutResIDByName(context,"adapter_sharedialog_layout"));
    	weiboButton=(RelativeLayout)findViewById(RHelper.getIdResIDByName(getContext(),"rl_adapter_weibo"));
    	wechatTimeLine=(RelativeLayout)this.findViewById(RHelper.getIdResIDByName(getContext(),"rl_adapter_wechattimeline"));
    	wechatButton=(RelativeLayout)findViewById(RHelper.getIdResIDByName(context,"rl_adapter_wechat"));
    	cancelButton=(RelativeLayout)findViewById(RHelper.getIdResIDByName(context,"rl_adapter_cancel"));
    	wechatTimeLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSelectChannel(ShareChannl.WECHAT_TIMELINE);
			}
		});
    	weiboButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onSelectChannel(ShareChannl.WEIBO); 
			}
		});
    	wechatButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onSelectChannel(ShareChannl.WECHAT); 
				
				
			}
		});
    	cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onSelectChannel(null);
			}
		});
	}
	private void onSelectChannel(ShareChannl shareChannl)
	{
		// A null channel means the user backed out, so only onCancel is sent and no factory or log
		// call happens.
		if (shareChannl==null) {
			shareListener.onCancel();
			this.dismiss();
		}else {
			// The channel must be in the bean before newInstance, which switches on it to choose
			// the class, and before logging, which records its name.
			shareBean.setShareChannl(shareChannl);
			GyyxShareFactory shareFactory=GyyxAdapterThirdPartyFactories.getShareFactory();
			if (shareFactory==null)
			{
				onError(ShareError.NOFACTORY);
			}else {
				this.shareProduct=shareFactory.newInstance(shareBean);
				if (shareProduct==null)
				{
					onError(ShareError.NOCHANNEL);
				}else {
					// Logging runs on its own thread and share is called at once without waiting.
					// The product may therefore see no log code in the bean yet, in which case
					// ShareBean falls back to ShareContent.shareCode.
					sendShareLogMessage();
					// Set before share so the product can report the result. Being static, it also
					// replaces the listener of every other product.
					shareProduct.setListener(this.shareListener);
					shareProduct.share(shareBean);
					dismiss();
				}
			}
		}
	}
	private void sendShareLogMessage() {
		// These entries go into the caller's own map. shareType must be set, or name() throws
		// here.
		userLoginMap.put("share_type", this.shareBean.getShareType().name());
		userLoginMap.put("share_content", this.shareBean.getShareText());
		userLoginMap.put("share_channl",this. shareBean.getShareChannl().name());
		new Thread() {
			@Override
			public void run() {
				RestResult restResult = LogUtil.writeShareClick(config, GyyxSdkBaseAdapter.mContext,
						userLoginMap);
				try {
					// Only a true "result" stores the log code in the bean and in the global code.
					// A false result leaves both unchanged, and unparsable content or any other
					// exception is printed and also changes nothing.
					JSONObject jsonObject = new JSONObject(restResult.getContent());
					boolean isRes = jsonObject.getBoolean("result");

					if (isRes) {
						String shareCode = jsonObject.getString("log_code");
						shareBean.setLogCode(shareCode);
						ShareContent.shareCode = jsonObject.getString("log_code");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}
	private void onError(ShareError error)
	{
		// The listener gets a bundle that ShareUtil builds from the error before the dialog
		// closes.
		shareListener.onError(ShareUtil.getShareErrorBundle(error));
		dismiss();
	}
}
