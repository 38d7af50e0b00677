/*
 * Account operations for the SDK: each request method starts from getBaseRequestMap, adds the
 * fields its endpoint needs and sends them with BaseModel's post, get or put helper, which reports
 * to the given listener. The load, save and clean methods read and write single stored values
 * keyed by SharepreferenceEnum through getSystemData, saveSystemData and cleanSystemData. Request
 * methods take the token as an argument rather than reading it, so callers fetch it with
 * loadAccountToken and pass it in.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;

import java.util.HashMap;

public class AccountModel extends BaseModel {

    public AccountModel(Context context) {
        super(context);
    }

    /**
     * 注册用户
     *
     * @param gyyxModelListener
     * @param account
     * @param password
     */
    public void regiestAccount(GyyxModelListener gyyxModelListener, String account, String password) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("account", account);
        tempMap.put("password", password);
        // regSource is the literal phone in every request in this class that sends it.
        tempMap.put("regSource", "phone");
        postRequest(UrlEnum.SDK_NORMAL_REGIESTER, tempMap, gyyxModelListener);
    }

    /**
     * 发送短信验证码 （用户忘记密码、用户修改手机号、修改密码[手机修改密码] 则发送[GYSDKFindPassWord]、[GYSDKAuthMobilePhone]、[GYSDKChangePassWord]）
     *
     * @param cookie
     * @param code
     * @param gyyxModelListener
     * @param accountOrPhone
     * @param token
     * @param sendCodeType
     */
    public void sendForgetPasswordSms(String cookie, String code, GyyxModelListener gyyxModelListener, String accountOrPhone, final String token, final String sendCodeType) {
        LogUtil.i(sendCodeType);
        HashMap<String, String> tempMap = getBaseRequestMap();
        // The captcha id and code are added only when non-empty, so a call with no captcha sends
        // neither key.
        if (!TextUtils.isEmpty(cookie))
            tempMap.put("capachaId", cookie);
        if (!TextUtils.isEmpty(code))
            tempMap.put("capachaCode", code);
        // Seconds, not milliseconds: 1234567 ms becomes 1234 by integer division and is sent as
        // the string 1234.
        tempMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // sourceType decides which of the checks below add fields; each check is independent, and
        // a type matching none sends only the base map, captcha fields, timestamp and sourceType.
        // For example GYSDKChangePassWord adds only token, while GYSDKAuthMobilePhone adds both
        // phone and token.
        tempMap.put("sourceType", sendCodeType);
        if (TextUtils.equals(sendCodeType, "GYSDKFindPassWord")) {  //"GYSDKFindPassWord" 找回密码源类型 参数值
            tempMap.put("account", accountOrPhone);
        }
        //登录、注册 使用手机号
        if (TextUtils.equals(sendCodeType, "GYSDKSmsLogin") || TextUtils.equals(sendCodeType, "GYSDKPhoneRegister")) {
            tempMap.put("phone", accountOrPhone);
        }
        //绑定手机、游客转正式账号
        if (TextUtils.equals(sendCodeType, "GYSDKAuthMobilePhone") || TextUtils.equals(sendCodeType, "GYSDKVisitorToMember") || TextUtils.equals(sendCodeType, "GYSDKVisitorToMember")) {
            tempMap.put("phone", accountOrPhone);
            tempMap.put("token", token);
        }
        //修改密码（手机修改）
        if (TextUtils.equals(sendCodeType, "GYSDKChangePassWord")) {
            tempMap.put("token", token);
        }
        postRequest(UrlEnum.SDK_SEND_SMS, tempMap, gyyxModelListener);
    }

    /**
     * 手机登录
     *
     * @param phoneOrAccount
     * @param smsCode
     * @param gyyxListener
     */
    public void phoneSmsLogin(String phoneOrAccount, String smsCode, GyyxModelListener gyyxListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        // The phone key is used whatever the argument holds, number or account.
        tempMap.put("phone", phoneOrAccount);
        tempMap.put("smsCode", smsCode);
        postRequest(UrlEnum.SDK_PHONE_SMS_LOGIN, tempMap, gyyxListener);
    }

    /**
     * 用户登录
     *
     * @param gyyxModelListener
     * @param userName
     * @param password
     */
    public void userLogin(GyyxModelListener gyyxModelListener, String userName, String password) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("account", userName);
        tempMap.put("password", password);
        tempMap.put("loginSource", "phone");
        postRequest(UrlEnum.SDK_USER_LOGIN, tempMap, gyyxModelListener);
    }

    /**
     * token登录
     *
     * @param gyyxModelListener
     * @param token
     */
    public void tokenLogin(GyyxModelListener gyyxModelListener, String token) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("token", token);
        tempMap.put("loginSource", "phone");
        // Same URL as userLogin but sent as a GET, with the token in place of account and
        // password.
        getRequest(UrlEnum.SDK_USER_LOGIN, tempMap, gyyxModelListener);
    }

    /**
     * 获取第三方统计配置
     *
     * @param gyyxModelListener
     * @param appId
     * @param appKey
     */
    public void initThreeStatistics(GyyxModelListener gyyxModelListener, String appId, String appKey) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("appId", appId);
        tempMap.put("osType", "android");
        tempMap.put("thirdLoginType", "ry");
        // Sent with the no-loading GET variant, unlike the other requests here.
        getRequestNoLoading(UrlEnum.SDK_THIRD_STATISTICE_KEY, tempMap, gyyxModelListener);
    }

    /**
     * 匿名登录
     *
     * @param gyyxModelListener
     */
    public void anonymousLogin(GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("regSource", "phone");
        // Sends only the base fields plus regSource; no credentials are needed.
        postRequest(UrlEnum.SDK_ANONYMOUS_LOGIN, tempMap, gyyxModelListener);
    }

    /**
     * 游客转正式账号
     *
     * @param gyyxModelListener
     * @param userName
     * @param password
     * @param loadAccountToken
     */
    public void visitorPositive(GyyxModelListener gyyxModelListener, String userName, String password, String loadAccountToken) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("token", loadAccountToken);
        tempMap.put("account", userName);
        tempMap.put("password", password);
        tempMap.put("regSource", "phone");
        // Shares SDK_VISITOR_BINDING_PHONE with visitorBinding; this call sends account and
        // password where that one sends phone, smsCode and password.
        postRequest(UrlEnum.SDK_VISITOR_BINDING_PHONE, tempMap, gyyxModelListener);
    }

    /**
     * 游客绑定手机
     *
     * @param gyyxModelListener
     * @param phoneNum
     * @param smsCode
     * @param password
     * @param token
     */
    public void visitorBinding(GyyxModelListener gyyxModelListener, String phoneNum, String smsCode, String password, String token) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("token", token);
        tempMap.put("phone", phoneNum);
        tempMap.put("smsCode", smsCode);
        tempMap.put("password", password);
        tempMap.put("regSource", "phone");
        postRequest(UrlEnum.SDK_VISITOR_BINDING_PHONE, tempMap, gyyxModelListener);
    }

    /**
     * 正式账号绑定手机
     *
     * @param gyyxModelListener
     * @param phoneNum
     * @param smsCode
     * @param loadAccountToken
     */
    public void accountBindingPhone(GyyxModelListener gyyxModelListener, String phoneNum, String smsCode, String loadAccountToken) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("token", loadAccountToken);
        tempMap.put("phone", phoneNum);
        tempMap.put("smsCode", smsCode);
        tempMap.put("regSource", "phone");
        tempMap.put("field", "phone");
        // A PUT with field naming the attribute being changed; updatePassword follows the same
        // pattern with field set to password.
        putRequest(UrlEnum.SDK_ACCOUNT_BINDING_PHONE, tempMap, gyyxModelListener);
    }

    /**
     * 手机修改密码
     *
     * @param gyyxModelListener
     * @param phoneNum
     * @param smsCode
     * @param newPassword
     */
    public void updatePassword(GyyxModelListener gyyxModelListener, String phoneNum, String smsCode, String newPassword) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("phone", phoneNum);
        tempMap.put("password", newPassword);
        tempMap.put("smsCode", smsCode);
        tempMap.put("field", "password");
        // Identifies the account by phone and smsCode alone; no token is sent.
        putRequest(UrlEnum.SDK_UPDATE_PASSWORD, tempMap, gyyxModelListener);
    }

    /**
     * 联系客服的提交
     *
     * @param gyyxModelListener
     * @param phoneNumber
     * @param qqNumber
     * @param problemInfo
     * @param loadAccountToken
     */
    public void loadServerCenterProblemSubmit(GyyxModelListener gyyxModelListener, String phoneNumber, String qqNumber, String problemInfo, String loadAccountToken) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("token", loadAccountToken);
        tempMap.put("playerQq", qqNumber);
        tempMap.put("playerPhone", phoneNumber);
        tempMap.put("playerQuestion", problemInfo);
        // Phone, QQ number and question text go out under player-prefixed keys along with the
        // token.
        postRequest(UrlEnum.SDK_SERVER_CENTER, tempMap, gyyxModelListener);
    }

    /**
     * 用户通过旧密码修改密码
     *
     * @param oldPasswrod
     * @param newPassword
     * @param loadAccountToken
     * @param gyyxModelListener
     */
    public void loadAccountModifyPassword(String oldPasswrod, String newPassword, String loadAccountToken, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("oldPassword", oldPasswrod);
        tempMap.put("password", newPassword);
        tempMap.put("token", loadAccountToken);
        postRequest(UrlEnum.SDK_OLD_MODIFY_PASSWORD, tempMap, gyyxModelListener);
    }

    /**
     * 手机验证码修改密码
     *
     * @param gyyxModelListener
     * @param newPassword
     * @param verCode
     * @param loadAccountToken
     */
    public void loadPhoneModifyPassword(GyyxModelListener gyyxModelListener, String newPassword, String verCode, String loadAccountToken) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("password", newPassword);
        tempMap.put("token", loadAccountToken);
        tempMap.put("smsCode", verCode);
        // Unlike updatePassword, this identifies the account by token rather than phone and sends
        // a POST instead of a PUT.
        postRequest(UrlEnum.SDK_PHONE_MODIFY_PASSWORD, tempMap, gyyxModelListener);
    }

    /**
     * 账号游客转正式
     *
     * @param account
     * @param password
     * @param loadAccountToken
     * @param gyyxModelListener
     */
    public void loadVisitorsPositiveAccount(String account, String password, String loadAccountToken, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        LogUtil.i("account : " + account);
        tempMap.put("account", account);
        tempMap.put("password", password);
        tempMap.put("token", loadAccountToken);
        tempMap.put("regSource", "phone");
        postRequest(UrlEnum.SDK_VISITORS_POSITIVE_ACCOUNT, tempMap, gyyxModelListener);
    }

    /**
     * 手机游客转正式
     *
     * @param vercode
     * @param password
     * @param phone
     * @param accountToken
     * @param gyyxModelListener
     */
    public void loadVisitorsPositivePhone(String vercode, String password, String phone, String accountToken, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("password", password);
        tempMap.put("phone", phone);
        tempMap.put("smsCode", vercode);
        tempMap.put("token", accountToken);
        tempMap.put("regSource", "phone");
        // The account and phone forms of visitor conversion post to separate endpoints; this phone
        // form also needs smsCode.
        postRequest(UrlEnum.SDK_VISITORS_POSITIVE_PHONE, tempMap, gyyxModelListener);
    }

    /**
     * 检验图片验证码
     *
     * @param appId
     * @param pictureVerfityCode
     * @param cookie
     * @param gyyxModelListener
     */
    public void checkPictureCode(String appId, String pictureVerfityCode, String cookie, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("appId", appId);
        tempMap.put("capachaCode", pictureVerfityCode);
        tempMap.put("capachaId", cookie);
        // A GET carrying the captcha id and code together with appId.
        getRequest(UrlEnum.SDK_CHECK_PRICTURE_VERFITY, tempMap, gyyxModelListener);
    }

    /**
     * 判读是否需要图片验证码
     *
     * @param appId
     * @param phoneOrAccount
     * @param gyyxModelListener
     */
    public void isOpenVerfityCode(String appId, String phoneOrAccount, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("appId", appId);
        // The phone key carries whatever phoneOrAccount holds.
        tempMap.put("phone", phoneOrAccount);
        postRequest(UrlEnum.SDK_CHECK_PRICTURE_VERFITY_OPEN, tempMap, gyyxModelListener);
    }


    /**
     * 读取存到SharePrefrences中的token
     *
     * @return
     */
    public String loadAccountToken() {
        // Returns whatever getSystemData gives for USER_TOKEN; cleanAll removes it on logout.
        return getSystemData(SharepreferenceEnum.USER_TOKEN);
    }

    /**
     * 保存token
     *
     * @param token
     */
    public void saveAccountToken(String token) {
        saveSystemData(SharepreferenceEnum.USER_TOKEN, token);
    }

    /**
     * 保存过期时间
     *
     * @param expireTime
     */
    public void saveExpireTime(String expireTime) {
        // The expiry time is stored as the string it arrives as; nothing here parses or compares
        // it.
        saveSystemData(SharepreferenceEnum.EXPIRE_TIME, expireTime);
    }

    /**
     * 读取过期时间
     *
     * @return
     */
    public String loadExpierTime() {
        return getSystemData(SharepreferenceEnum.EXPIRE_TIME);
    }

    /**
     * 是否是匿名账号
     *
     * @return
     */
    public boolean loadIsAnonymous() {
        // True only when the stored value is exactly isAnonymous, as written by saveIsAnonymous;
        // any other value, or none, gives false, since equals with a null argument is false.
        if ("isAnonymous".equals(getSystemData(SharepreferenceEnum.IS_ANONYMOUS))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存是否是匿名标志
     */
    public void saveIsAnonymous() {
        // The stored marker is the fixed string isAnonymous; cleanIsAnonymous and cleanAll remove
        // it.
        saveSystemData(SharepreferenceEnum.IS_ANONYMOUS, "isAnonymous");
    }

    public void cleanIsAnonymous() {
        cleanSystemData(SharepreferenceEnum.IS_ANONYMOUS);
    }

    /**
     * 注销方法，清空sharepreferences
     */
    public void cleanAll() {
        // Clears twelve keys; NO_FIRST_LOGIN and BIND_PHONE_TYPE are not among them, so the
        // first-login flag and the bind type survive a logout.
        cleanSystemData(SharepreferenceEnum.EXPIRE_TIME);
        cleanSystemData(SharepreferenceEnum.IS_ANONYMOUS);
        cleanSystemData(SharepreferenceEnum.ACCOUNT_MASK);
        cleanSystemData(SharepreferenceEnum.PHONE_MASK);
        cleanSystemData(SharepreferenceEnum.USER_TOKEN);
        cleanSystemData(SharepreferenceEnum.LOGIN_TYPE);
        cleanSystemData(SharepreferenceEnum.QQ_APPID);
        cleanSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE);
        cleanSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE);
        cleanSystemData(SharepreferenceEnum.WX_APPID);
        cleanSystemData(SharepreferenceEnum.WX_LOGIN_TYPE);
        cleanSystemData(SharepreferenceEnum.WX_LOGIN_VALUE);
    }

    /**
     * 保存登录类型
     *
     * @param loginType
     */
    public void saveLoginType(String loginType) {
        saveSystemData(SharepreferenceEnum.LOGIN_TYPE, loginType);
    }

    /**
     * 得到登录类型
     *
     * @return
     */
    public String loadLoginType() {
        return getSystemData(SharepreferenceEnum.LOGIN_TYPE);
    }

    /**
     * 是否已经不是第一次登录
     *
     * @return
     */
    public boolean loadIsNoFirstLogin() {
        // Same pattern as loadIsAnonymous: only the exact string true written by
        // saveIsNoFirstLogin counts, and no method in this class clears it.
        if ("true".equals(getSystemData(SharepreferenceEnum.NO_FIRST_LOGIN))) {
            return true;
        }
        return false;
    }

    /**
     * 已经不是第一次登录
     */
    public void saveIsNoFirstLogin() {
        saveSystemData(SharepreferenceEnum.NO_FIRST_LOGIN, "true");
    }

    /**
     * 手机保密
     *
     * @param phoneMask
     */
    public void savePhoneMask(String phoneMask) {
        // Mask values are stored as given, with no check, and read back by loadPhoneMask and
        // loadAccountMask.
        saveSystemData(SharepreferenceEnum.PHONE_MASK, phoneMask);
    }

    /**
     * 账号保密
     *
     * @param accountMask
     */
    public void saveAccountMask(String accountMask) {
        saveSystemData(SharepreferenceEnum.ACCOUNT_MASK, accountMask);
    }

    /**
     * 得到手机保密状态
     *
     * @return
     */
    public String loadPhoneMask() {
        return getSystemData(SharepreferenceEnum.PHONE_MASK);
    }

    /**
     * 得到账号保密状态
     *
     * @return
     */
    public String loadAccountMask() {
        return getSystemData(SharepreferenceEnum.ACCOUNT_MASK);
    }

    /**
     * 实名认证的开关
     *
     * @param appId
     * @param accountToken
     * @param requestType
     * @param gyyxModelListener
     */
    public void loadRealNameCheckSwitch(String appId, String accountToken, String requestType, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("appId", appId);
        tempMap.put("token", accountToken);
        // requestType is passed through unchanged as type; the caller decides its value.
        tempMap.put("type", requestType);
        getRequest(UrlEnum.SDK_CHECK_REAL_NAME_CHECK, tempMap, gyyxModelListener);
    }

    /**
     * 实名认证
     *
     * @param appId
     * @param accountToken
     * @param userName
     * @param cerNumber
     * @param gyyxModelListener
     */
    public void loadCheckIdentity(String appId, String accountToken, String userName, String cerNumber, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> tempMap = getBaseRequestMap();
        tempMap.put("appId", appId);
        tempMap.put("token", accountToken);
        tempMap.put("trueName", userName);
        tempMap.put("cerNumber", cerNumber);
        // userName is sent under the key trueName, alongside cerNumber and the token.
        postRequest(UrlEnum.SDK_CHECK_REAL_NAME, tempMap, gyyxModelListener);
    }

    /**
     * 保存绑定手机的类型
     *
     * @param bindType
     */
    public void saveBindPhoneType(String bindType) {
        saveSystemData(SharepreferenceEnum.BIND_PHONE_TYPE, bindType);
    }

    /**
     * 获取绑定手机的类型
     *
     * @return
     */
    public String loadBindPhoneType() {
        return getSystemData(SharepreferenceEnum.BIND_PHONE_TYPE);
    }
}
