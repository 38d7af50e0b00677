/*
 * Collects fixed strings and numbers used as intent extra keys, request types, login types,
 * send-code types and result codes, together with a few values set at run time. Screen size and
 * orientation live in static fields, while reyunSwitch and the WeChat pay app id live on the
 * single instance, so they need getInstance first. A run-time value read before it is set is 0,
 * false or null. Several result codes share the value 1 (login, register and password update
 * success), so a receiver tells them apart only by which screen returned. The recharge limits are
 * boxed Double values, 0.01 and 1000000.00.
 */
package cn.mividor.gyyxsdk.utils.manager;

/**
 * Describe:应用的常量管理类
 */
public class GyConstants {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share this one object.
     */
    private static GyConstants instance = new GyConstants();
    /**
     * Stays 0 until setScreenWidth runs.
     */
    private static int screenWidth;
    /**
     * Stays 0 until setScreenHeight runs.
     */
    private static int screenHeight;
    /**
     * 支付游戏id
     */
    public static final String PAY_GAME_ID = "PAY_GAME_ID";
    /**
     * 支付用户id
     */
    public static final String PAY_USER_ID = "PAY_USER_ID";
    /**
     * 支付客户端id
     */
    public static final String PAY_CLIENT_ID = "PAY_CLIENT_ID";
    /**
     * 支付单元的数量
     */
    public static final String PAY_NUM = "PAY_NUM";
    /**
     * 支付单元的价格
     */
    public static final String PAY_SINGLE_PRICE = "PAY_SINGLE_PRICE";
    /**
     * 支付的商品名称
     */
    public static final String PAY_ITEM_NAME = "PAY_ITEM_NAME";
    /**
     * 支付的设置回调地址
     */
    public static final String PAY_NOTICE_URL = "PAY_NOTICE_URL";
    /**
     * 支付设置的游戏订单号
     */
    public static final String PAY_ORDER = "PAY_ORDER";
    /**
     * 游戏服务器标识
     */
    public static final String PAY_SERVER_FLAG = "PAY_SERVER_FLAG";
    public static final  String GY_CHECK_ID_TYPE = "rechargeInfo";

    public static final String GY_OS_TYPE = "Android";

    /**
     * 游戏中心控制修改密码
     */
    public static final String GAME_CENTER_TO_MODIFY_PASSWORD_CODE = "gameCenterToModifyPasswordCode";
    /**
     * 返回到网页
     */
    public static final String GY_BACK_GAME_NULL_TYPE = "gy_back_game_xxxx_null_txt";
    /**
     * 提醒输入账号和密码的toast提示框内容
     */
    public static final String GY_TOAST_REMIND_ACCOUNT_TYPE = "gy_remind_account_or_phone_toast_txt";
    /**
     * 注册成功之后的密码回显
     */
    public
    static final String GY_SET_PWD_TYPE = "setPwdType";
    /**
     * 手机登录
     */
    public static final String LOGIN_TYPE_PHONE = "phone";
    /**
     * 快速注册
     */
    public static final String LOGIN_TYPE_ANONYMOUS = "visitor";
    /**
     * 帐号登录
     */
    public static final String LOGIN_TYPE_ACCOUNT = "account";
    /**
     * 微信登录
     */
    public static final String LOGIN_TYPE_THIRD_WECHAT = "wechat";

    /**
     * Login type string for QQ, kept alongside the other LOGIN_TYPE values.
     */
    public static final String LOGIN_TYPE_THIRD_QQ = "qq";


    /**
     * 发送验证码类型：GYSDKPhoneRegister 手机注册，GYSDKFindPassWord 忘记密码,GYSDKChangePassWord 修改密码
     */
    public static final String GY_SEND_CODE_TYPE_PHONE_REGISTER = "GYSDKPhoneRegister";
    /**
     * The send-code type strings are compared by value, so a change must match what the receiving
     * side expects.
     */
    public static final String GY_SEND_CODE_TYPE_FIND_PW = "GYSDKFindPassWord";
    public static final String GY_SEND_CODE_TYPE_PHONE_MODIFY_PW = "GYSDKChangePassWord";
    public static final String GY_SEND_CODE_TYPE_PHONE_SMS_LOGIN = "GYSDKSmsLogin";
    public static final String GY_SEND_CODE_TYPE_BIND_PHONE = "GYSDKAuthMobilePhone";
    /**
     * 匿名绑定手机号验证码
     */
    public static final String GY_SEND_CODE_TYPE_VISITOR_BINDING_PHONE = "GYSDKVisitorToMember";
    /**
     * Holds the same string as GY_SEND_CODE_TYPE_VISITOR_BINDING_PHONE, so the two names cannot be
     * told apart wherever the value is compared.
     */
    public static final String GY_SEND_CODE_TYPE_VISITORS_POSITIVE_PHONE = "GYSDKVisitorToMember";
    /**
     * 实名制操作需要先确定的返回类型
     */
    public static final String CHECK_REAL_NAME_REQUEST_TYPE = "requestType";

    /**
     * The two real-name flag values are the strings "2" and "1", not numbers, so compare them with
     * equals.
     */
    public static final String CHECK_REAL_NAME_CODE = "checkRealNameCode";
    public static final String CHECK_MUST_REAL_NAME_TYPE = "2";
    public static final String CHECK_NO_MUST_REAL_NAME_TYPE = "1";
    public static final String CHECK_REAL_NAME_TYPE = "checkRealNameType";
    /**
     * 手机登录的码
     */
    public static final String INTENT_PHONE_OR_ACCOUNT_FLAG = "phoneOrAccount";
    /**
     * 主页跳转到绑定手机号的传递活动id的标记
     */
    public static final String INTENT_APPID_FLAG = "appId";
    /**
     * 主页跳转绑定手机号界面的传递用户id的标记
     */
    public static final String INTENT_USER_ID_FLAG = "userId";
    /**
     * 登录成功的token
     */
    public static final String INTENT_TOKEN_FLAG = "token";

    /**
     * 密码
     */
    public static final String INTENT_PASSWORD_FLAG = "password";
    /**
     * These intent keys use camel case ("accountMask", "phoneMask"), while the matching
     * SharepreferenceEnum keys use underscores. One cannot be used in place of the other.
     */
    public static final String INTENT_ACCOUNT_MASK_FLAG = "accountMask";
    public static final String INTENT_PHONE_MASK_FLAG = "phoneMask";
    /**
     * 登录类型标记
     */
    public static final String INTENT_LOGIN_TYPE_FLAG = "loginType";
    /**
     * Further intent extra keys, which are read back by the same string on the receiving side.
     */
    public static final String INTENT_MESSAGE_TYPE_FLAG = "messageType";
    public static final String INTENT_SMS_CODE_FLAG = "smsCode";
    public static final String INTENT_THIRD_LOGIN_TYPE_FLAG = "thirdLoginType";
    /**
     * 注册的来源
     */
    public static final String INTENT_REGSOURCE_FLAG = "regSource";
    /**
     * 注册或者登录成功 后返回的bundl内容
     */
    public static final String INTENT_LOGIN_RESULT_FOR_JSON = "loginResultForJson";
    /**
     * 返回登录成功的状态码标记
     */

    /**
     * 登录成功
     */
    public static final int VIEW_FINISH_LOGIN_SUCCESS_FLAG = 1;
    /**
     * 登录失败
     */
    public static final int VIEW_FINISH_LOGIN_NO_SUCCESS_FLAG = 0;
    /**
     * 绑定手机号码成功
     */
    public static final int VIEW_FINISH_BINDING_PHONE_FLAG = 2;
    /**
     * 绑定手机号界面的返回状态码标记码
     */
    public static final int VIEW_FINISH_BIND_PHONE_BACK_FLAG = 10;
    /**
     * 图形验证码界面的返回状态码标记码
     */
    public static final int VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG = 11;
    /**
     * 注册成功成功
     */
    public static final int VIEW_FINISH_REGISTER_ACCOUNT_SUCCESS_FLAG = 1;
    /**
     * 找回密码修改成功
     */
    public static final int VIEW_FINISH_UPDATE_PASSWORD_SUCCESS_FLAG = 1;
    /**
     * 是否提供锐云
     */
    private boolean reyunSwitch;
    /**
     * 游戏横竖屏设置
     */
    private static int gameScreenOrientation;
    /**
     * 当前编码格式
     */
    public static final String ENCODE_FORMAT = "UTF-8";
    /**
     * 充值单笔的最小值
     */
    public static final Double RECHAR_MINSINGLE_PRICE = 0.01;
    /**
     * 充值单笔最大值
     */
    public static final Double RECHARGE_MAX_SINGLE_PRICE = 1000000.00;
    /**
     * 左上角
     */
    public static final int FLOAT_LOCATION_LEFTTOP = 1;
    /**
     * 右上角
     */
    public static final int FLOAT_LOCATION_RIGHTTOP = 2;
    /**
     * 左下角
     */
    public static final int FLOAT_LOCATION_LEFTBOTTOM = 3;
    /**
     * 右下角
     */
    public static final int FLOAT_LOCATION_RIGHTBOTTOM = 4;

    /**
     * 当前微信支付的appid
     */
    private String wxPayAppId;


    /**
     * The private constructor leaves the eagerly built static instance as the only object.
     */
    private GyConstants() {
    }

    /**
     * Gives access to the instance fields reyunSwitch and wxPayAppId.
     */
    public static GyConstants getInstance() {
        return instance;
    }

    /**
     * 获取当前游戏的横竖屏状态
     */
    public static int getgameScreenOrientation() {
        // Returns 0 until setGameScreenOrientation has been called.
        return gameScreenOrientation;
    }

    /**
     * 设置当前游戏的横竖屏状态
     */
    public static void setGameScreenOrientation(int gameScreenOrientation) {
        // Static, so one value is shared by every caller in the process.
        GyConstants.gameScreenOrientation = gameScreenOrientation;
    }


    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidth() {
        // Returns whatever was last stored, or 0 if it was never set.
        return screenWidth;
    }

    /**
     * 设置当前屏幕的宽度
     */
    public static void setScreenWidth(int screenWidth) {
        GyConstants.screenWidth = screenWidth;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 设置当前屏幕的高度
     */
    public static void setScreenHeight(int screenHeights) {
        // The parameter is named screenHeights, so the assignment goes to the static field
        // directly without a class prefix.
        screenHeight = screenHeights;
    }

    /**
     * False until setReyunSwitch(true) is called on the shared instance.
     */
    public boolean isReyunSwitch() {
        return reyunSwitch;
    }

    public void setReyunSwitch(boolean reyunSwitch) {
        this.reyunSwitch = reyunSwitch;
    }

    /**
     * Null until setWxPayAppId has been called on the shared instance.
     */
    public String getWxPayAppId() {
        return wxPayAppId;
    }

    public void setWxPayAppId(String wxPayAppId) {
        this.wxPayAppId = wxPayAppId;
    }
}
