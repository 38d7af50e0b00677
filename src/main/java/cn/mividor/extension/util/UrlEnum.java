/*
 * Catalog of server endpoints, each holding a current and a legacy full URL (host plus path), both
 * paths and both request methods. Hosts come from the nested DomainEnum and are joined to the path
 * when each constant is created. Every getter picks the legacy or the current field through
 * VersionUtil.isOldSDK(), so that one switch moves all requests between the two servers.
 */
package cn.mividor.extension.util;

/**
 * @说明 URL枚举
 * 
 */
public enum UrlEnum {
	/**
	 * 游戏开始记录
	 */
	GAME_START_LOG(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/statics/games/launch/log",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/start/"),
	/**
	 * 检查更新
	 */
	GAME_UPDATE_CHECK(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/game/upgradeinfo","GET",DomainEnum.UNITYHOST_OLD.getHOST(),"/api/v1/sdk/game/upgradeinfo","GET"),
	
	/**
	 * 上传token
	 */
	UPLOAD_TOKEN(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/sessions","POST",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/user/prelogin/","GET"),
	/**
	 * 切换角色
	 */
	CHANGE_USER(DomainEnum.UNITYHOST.getHOST(),"/api/v1/game/sessions",DomainEnum.UNITYHOST_OLD.getHOST(),"/api/ChargeUser/"),
	
	/**
	 * 进入大厅信息上传
	 */
	GAME_ENTER_LOG(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/statics/games/entrance",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/enter/"),
	/**
	 * 升级信息上传
	 */
	GAME_LEVELUP_LOG(DomainEnum.UNITYHOST.getHOST(),"/api/v2/sdk/statics/games/role/levelup",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/enter/"),
	/**
	 * 开始更新上传
	 */
	GAME_START_UPDATE(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/statics/games/updating",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/updating/"),
	/**
	 * 结束更新上传
	 */
	GAME_END_UPDATE(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/statics/games/updated",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/updated/"),
	/**
	 * 异常上传
	 */
	EXCEPTION_LOG(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/statics/exception",DomainEnum.UNITYHOST_OLD.getHOST(),"/gateway/stats/game/exception/"),
	/**
	 * 获取充值订单
	 */
	GET_RECHAEFE_ORDER(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/orders","POST",DomainEnum.UNITYHOST_OLD.getHOST(),"/api/GatewayOrder/","GET"),
	/**
	 * 检查游戏调用信息
	 */
	CHECK_GAME_CALL_INFO(DomainEnum.UNITYLOGHOST.getHOST(),"/api/v2/pack/savefunctionInfo","POST"),
	/**
	* QQ充值返回链接
	 **/
	QQ_RECHARGE_RES(DomainEnum.UNITYHOST.getHOST(),"/api/v1/sdk/yybpayback");
	
	
	private  String url;
	private  String uri;
	private String requestType;
	private String oldUrl;
	private String oldUri;
	private String oldRequestType;

	/**
	 * Sets the current endpoint only; the legacy fields stay null. For constants built this way,
	 * such as QQ_RECHARGE_RES, getUrl and getUri return null in legacy mode.
	 */
	UrlEnum(String host,String uri){
		this.url=host + uri;
		this.uri=uri;
	}
	/**
	 * Sets its fields directly rather than delegating; the legacy fields stay null, as with the
	 * two-argument form.
	 */
	UrlEnum(String host,String uri,String requestType){
		this.url=host+uri;
		this.uri=uri;
		this.requestType=requestType;
	}
	
	/**
	 * No method is given, so getRequestType falls back to POST in both modes, as for
	 * GAME_START_LOG.
	 */
	UrlEnum(String host,String uri,String oldHost,String oldUri ){
		this(host,uri);
		this.oldUri = oldUri;
		this.oldUrl = oldHost + oldUri;
	}

	/**
	 * Delegates to the two-argument form for url and uri, then sets both methods. For example,
	 * UPLOAD_TOKEN uses POST on the current server and GET in legacy mode.
	 */
	UrlEnum(String host,String uri,String requestType,String oldHost,String oldUri,String oldRequestType ){
		this(host,uri);
		this.oldUri = oldUri;
		this.requestType=requestType;
		this.oldRequestType = oldRequestType;
		this.oldUrl = oldHost + oldUri;
	}
	
	public String getUrl() {
		if (VersionUtil.isOldSDK()) {
			return oldUrl ;
		}else{
			return url;
		}
	}


	public String getUri() {
		if (VersionUtil.isOldSDK()) {
			return oldUri;
		}else{
			return uri;
		}
	}

	/**
	 * A missing method is replaced by POST and stored in the constant itself, so later calls
	 * return that cached value.
	 */
	public String getRequestType(){
		String str = null;
		if (VersionUtil.isOldSDK()) {
			if(oldRequestType == null)
				oldRequestType = "POST";
			str = oldRequestType;
		}else{
			if(requestType == null)
				requestType ="POST";
			str = requestType;
		}

		return str;
	}

	/**
	 * Base hosts. getHOST output is concatenated directly with paths that begin with a slash, and
	 * the hosts given here end without one.
	 */
	enum DomainEnum{
		/**
		 * 用户中心用户日志大数据统计
		 */
		UNITYLOGHOST("https://api.mobileunify.example"),

		/**
		 * 用户中心HOST
		 */
		UNITYHOST("https://api.mobileunify.example"),
		/**
		 * 用户中心HOST
		 */
		UNITYHOST_OLD("https://api.mobile.example");

		private String domainUrl;

		String getHOST(){
			return domainUrl;
		}

		DomainEnum(String url){
			this.domainUrl =url;
		}
	}
}
