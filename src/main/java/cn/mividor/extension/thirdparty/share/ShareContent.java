/*
 * Holds share constants: app keys, the Weibo redirect URL and permission scope, error codes sent
 * to the listener, channels with the product class each loads, and content types.
 */
package cn.mividor.extension.thirdparty.share;

public class ShareContent {
	public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	final static String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	final static String WEIBO_REDIRECT_URL = "http://www.sina.com";
	final static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	


	public enum ShareError
	{
		NOFACTORY(1001,"SDK没有分享功能"),
		NOCHANNEL(1002,"SDK不支持此分享渠道");
		private int errorCode;
		private String errorMes;
		private ShareError(int errorCode,String errorMes)
		{
			this.errorCode=errorCode;
			this.errorMes=errorMes;
		}
		public int getErrorCode(){return errorCode;}
		public String getErrorMes(){return errorMes;}  
	}
	public enum ShareChannl
	{
		WEIBO("Share4WeiBo"),
		WECHAT("Share4WeChat"),
		/**
		 * Uses the same product class as WECHAT. The two differ only as enum constants, whose
		 * ordinal and name go into the success bundle.
		 */
		WECHAT_TIMELINE("Share4WeChat");
		private String  className;
		private ShareChannl(String className)
		{
			this.className=className;
			
		}
		public String getClassName(){return  className;}
	}
        
	public enum ShareType {
		TEXT, PIC, VIDEO, WEB, MUSIC,        
	}
	/**
	 * Mutable process-wide log code. It is "0" until ShareDialog stores a code from a successful
	 * log response, and it is read as the fallback log code and when recording a success.
	 */
	public static String  shareCode="0";
}
