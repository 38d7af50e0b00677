/*
 * Builds the full request addresses for the account and payment endpoints. Each constant joins the
 * host of one DomainEnum value with its own path at class initialization, and keeps the path alone
 * for callers that need it. getRequestType reports PUT for the two constants built with that type
 * and POST for every other constant.
 */
package cn.mividor.gyyxsdk.utils;

public enum UrlEnum {

	/**
	 * Several constants share an address and differ only in name or method. SDK_NORMAL_REGIESTER
	 * and SDK_UPDATE_PASSWORD use the same path, but the second is sent as PUT.
	 * SDK_VISITOR_BINDING_PHONE and SDK_VISITORS_POSITIVE_PHONE are identical, as are
	 * SDK_THIRD_LOGIN_CONFIG and SDK_THIRD_STATISTICE_KEY.
	 */
	SDK_NORMAL_REGIESTER(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users"), 

	SDK_SEND_SMS(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/sms/sendByCaptcha"),

	SDK_USER_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/sessions"), 
	
	SDK_PHONE_SMS_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/phone"),
	
	SDK_ANONYMOUS_LOGIN(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/visitors"), 
	
	SDK_UPDATE_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users",RequestType.PUT), 
	
	SDK_VISITOR_BINDING_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/member"), 
	
	SDK_ACCOUNT_BINDING_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/",RequestType.PUT), 
	
	SDK_VISITOR_POSITIVE(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/positive"),
	
	SDK_RECHARGE(DomainEnum.GPAY_HOST.getHOST(),"/api/v1/apipay/create"), 
	//微信充值
	WECHAT_SDK_RECHARGE(DomainEnum.GPAY_HOST.getHOST(),"/api/v1/wxpay/create"), 
	
	SDK_REGISTER_AGREE_CONTENT(DomainEnum.ACCOUNT_HOST.getHOST(),"/resources/html/flypig.html"),
	
	SDK_FLOAT_NEWS(DomainEnum.ACCOUNT_HOST.getHOST(),"/resources/html/News.html"),
	
	SDK_OLD_MODIFY_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/changepwd"), 
	
	SDK_SERVER_CENTER(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/feedback"), 
	
	SDK_PHONE_MODIFY_PASSWORD(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/changepwdbyphone"),
	
	SDK_VISITORS_POSITIVE_ACCOUNT(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/member/account"), 
		
	SDK_VISITORS_POSITIVE_PHONE(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/member"),
	
	SDK_THIRD_LOGIN_CONFIG(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/thirdconfig"),
	
	SDK_THIRD_UPLOAD_TOKEN(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/thirdlogin"), 
	
	SDK_THIRD_STATISTICE_KEY(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/thirdconfig"),
	
	SDK_GET_PRICTURE_VERFITY(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/capacha"),
	
	SDK_CHECK_PRICTURE_VERFITY(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/capacha/valid"),
	
	SDK_GAME_ENTER_LOG(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v2/data/enterGameLog"),
	
	SDK_CHECK_PRICTURE_VERFITY_OPEN(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/sms/captchaIsNeed"),
	
	SDK_CHECK_REAL_NAME_CHECK(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/isCertification"),
	
	SDK_CHECK_REAL_NAME(DomainEnum.ACCOUNT_HOST.getHOST(),"/api/v1/users/Certification");

	/**
	 * Host and path concatenated once in the constructor, so the host is fixed for the life of the
	 * class.
	 */
	private String url;
	
	private String uri;
	
	/**
	 * Left null by the two-argument constructor; getRequestType resolves that to POST on first
	 * read.
	 */
	private RequestType requestType;
	
	UrlEnum(String host, String uri) {
		this.url = host + uri;
		this.uri = uri;
	}
	
	UrlEnum(String host, String uri, RequestType requestType) {
		this.url = host + uri;
		this.uri = uri;
		this.requestType = requestType;
	}

	public String getUrl() {
		return url;
	}

	public String getUri() {
		return uri;
	}
	
	/**
	 * A null type is replaced with POST and stored, so later calls return the same value without
	 * the check taking effect again.
	 */
	public RequestType getRequestType() {
		if (this.requestType == null) {
			this.requestType = RequestType.POST;
		}
		return this.requestType;
	}
	
	/**
	 * The two hosts every constant draws from. A constant's host follows from which value it
	 * names, not from its path.
	 */
	enum DomainEnum {
		ACCOUNT_HOST("https://account.sdk.example"), 
		GPAY_HOST("https://pay.sdk.example");
		
		private String domainUrl;
		
		DomainEnum(String url) {
			this.domainUrl = url;
		}
		
		String getHOST() {
			return domainUrl;
		}
	}
	
	enum RequestType {
		POST,
		GET,
		PUT
	}
}
