/*
 * Holds the game's app id, app key and extension id in static fields shared across the process.
 * init sets all three at once, and the single setters can change each one later. Each getter
 * returns null until init or the matching setter has run. The private constructor blocks
 * instances, so every access goes through the static methods.
 */
package cn.mividor.gyyxsdk.utils.manager;

/**
 * Describe:游戏内信息的管理类
 */
public class GameParamManager {
    /**
     * appkey
     */
    private static String appKey;
    /**
     * appid
     */
    private static String appId;
    /**
     * 扩展id
     */
    private static String extendId;

    private GameParamManager() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        GameParamManager.appKey = appKey;
    }

    /**
     * 初始化游戏数据
     */
    public static void init(String appId, String appKey, String extendId) {
        // Each setter writes its own field, so the order of these three calls does not change the
        // result.
        setExtendId(extendId);
        setAppId(appId);
        setAppKey(appKey);
    }

    public static String getExtendId() {
        return extendId;
    }

    public static void setExtendId(String extendId) {
        GameParamManager.extendId = extendId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        GameParamManager.appId = appId;
    }
}
