/*
 * Handles third-party login. Network calls fetch a channel's configuration, upload channel data
 * and send a login credential to the server, each built on the shared base parameters. The
 * remaining methods save, read and clear the stored WeChat and QQ app IDs and login type and value
 * pairs through BaseModel's local storage helpers, one preference key per item.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.UrlEnum;
import cn.mividor.gyyxsdk.utils.data.nativedata.SharepreferenceEnum;
import cn.mividor.gyyxsdk.utils.third.login.ThirdLoginEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录Model
 */
public class ThirdLoginModel extends BaseModel {

    public ThirdLoginModel(Context context) {
        super(context);
    }

    /**
     * 加载第三方登录平台参数
     *
     * @param gyyxModelListener 回调接口
     * @param loginType         第三方登录类型
     */
    public void loadThirdChannelParams(final GyyxModelListener gyyxModelListener, final ThirdLoginEnum loginType) {
        HashMap<String, String> mapData = getBaseRequestMap();
        // The enum's type value is upper-cased before sending, and all three network methods send
        // it in this form.
        mapData.put("thirdLoginType", loginType.getTypeValue().toUpperCase());
        getRequest(UrlEnum.SDK_THIRD_LOGIN_CONFIG, mapData, gyyxModelListener);
    }

    /**
     * 上传第三方渠道登录信息
     */
    public void uploadLoginMessage(GyyxModelListener listener, Map<String,String> channelUploadMessage, ThirdLoginEnum loginType){
        HashMap<String, String> mapData = getBaseRequestMap();
        mapData.put("thirdLoginType", loginType.getTypeValue().toUpperCase());
        // putAll runs after the base fields, so a channel entry with the same key as a base field,
        // for example timestamp, replaces the base value. The map then goes by GET to the same
        // config endpoint as loadThirdChannelParams.
        mapData.putAll(channelUploadMessage);
        getRequest(UrlEnum.SDK_THIRD_LOGIN_CONFIG, mapData, listener);
    }

    /**
     * 保存微信登录时 返回的登录类型
     */
    public void saveWXLoginType(String loginType){
        saveSystemData(SharepreferenceEnum.WX_LOGIN_TYPE,loginType);
    }

    /**
     *  保存微信登录时 返回的登录值
     */
    public void saveWXLoginValue(String wxLoginCode){
        saveSystemData(SharepreferenceEnum.WX_LOGIN_VALUE,wxLoginCode);
    }

    /**
     *  读取保存的微信登录类型
     */
    public String getWxLoginType(){
        return getSystemData(SharepreferenceEnum.WX_LOGIN_TYPE);
    }

    /**
     *   读取保存的微信登录值
     */
    public String getWxLoginValue(){
        return getSystemData(SharepreferenceEnum.WX_LOGIN_VALUE);
    }

    /**
     * 第三方登录成功后 发送登录凭证到服务器
     *
     * @param thirdLoginType    第三方渠道类型
     * @param loginType         SDK登录类型
     * @param loginValue        loginType相应的参数值
     * @param gyyxModelListener 回调接口
     */
    public void loadThirdLoginToken(ThirdLoginEnum thirdLoginType, String loginType, String loginValue, GyyxModelListener gyyxModelListener) {
        HashMap<String, String> mapData = getBaseRequestMap();
        mapData.put("regSource", "phone");
        mapData.put("thirdLoginType", thirdLoginType.getTypeValue().toUpperCase());
        mapData.put("loginType", loginType);
        // loginType and loginValue are sent unchanged. The request is posted with the waiting
        // dialog, and on status 200 the listener receives the raw response body.
        mapData.put("loginTypeValue", loginValue);

        postRequest(UrlEnum.SDK_THIRD_UPLOAD_TOKEN, mapData, gyyxModelListener);
    }

    /**
     * 保存QQ登录时 返回的登录类型
     */
    public void saveQQLoginType(String loginType){
        saveSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE,loginType);
    }

    /**
     *  保存QQ登录时 返回的登录值
     */
    public void saveQQLoginValue(String qqLoginValue){
        saveSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE,qqLoginValue);
    }

    /**
     *  读取保存的QQ登录类型
     */
    public String getQQLoginType(){
        return getSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE);
    }

    /**
     *   读取保存的QQ登录值
     */
    public String getQQLoginValue(){
        return getSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE);
    }

    /**
     * 读取保存的WeChat AppId
     */
    public String loadWeChatAppId() {
        return getSystemData(SharepreferenceEnum.WX_APPID);
    }

    /**
     * 保存WeChat AppId
     */
    public void saveWechatAppId(String appId) {
        saveSystemData(SharepreferenceEnum.WX_APPID, appId);
    }
    /**
     * 读取保存的QQ AppId
     */
    public String loadQQAppId() {
        return getSystemData(SharepreferenceEnum.QQ_APPID);
    }

    /**
     * 保存QQ AppId
     */
    public void saveQQAppId(String appId) {
        saveSystemData(SharepreferenceEnum.QQ_APPID, appId);
    }

    /**
     * 清除所有的第三方数据
     */
    public void cleanThirdAll(){
        // Clears the six keys this class writes: the app ID, login type and login value for each
        // of the two channels.
        cleanSystemData(SharepreferenceEnum.WX_APPID);
        cleanSystemData(SharepreferenceEnum.WX_LOGIN_TYPE);
        cleanSystemData(SharepreferenceEnum.WX_LOGIN_VALUE);

        cleanSystemData(SharepreferenceEnum.QQ_APPID);
        cleanSystemData(SharepreferenceEnum.QQ_LOGIN_TYPE);
        cleanSystemData(SharepreferenceEnum.QQ_LOGIN_VALUE);
    }



}
