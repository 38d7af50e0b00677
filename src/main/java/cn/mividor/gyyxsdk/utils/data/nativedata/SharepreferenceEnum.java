/*
 * Lists each value kept in SharedPreferences and maps it to the key string it is stored under.
 * SystemDataManager takes the key from the enum held in its params through getKey. Changing a key
 * string here means values saved under the old string are no longer found.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

public enum SharepreferenceEnum {

    USER_TOKEN("token"),
    EXPIRE_TIME("expire_time"),
    IS_ANONYMOUS("is_anonymous"),
    LOGIN_TYPE("login_type"),
    NO_FIRST_LOGIN("no_first_login"),
    ACCOUNT_MASK("account_mask"),
    PHONE_MASK("phone_mask"),
    BIND_PHONE_TYPE("bind_phone_type"),
    WX_LOGIN_VALUE("wx_login_value"),
    WX_LOGIN_TYPE("wx_login_type"),
    WX_APPID("wx_appid"),
    QQ_APPID("qq_appid"),
    QQ_LOGIN_VALUE("wx_login_value"),
    QQ_LOGIN_TYPE("wx_login_type");

    private String sharepreference;

    /**
     * Each constant is given its key string once, when the enum is built, and it is never changed
     * later.
     */
    SharepreferenceEnum(String sharepreference) {
        this.sharepreference = sharepreference;
    }

    public String getKey() {
        return sharepreference;
    }
}
