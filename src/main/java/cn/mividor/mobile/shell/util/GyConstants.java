/*
 * Mutable statics without initializers, so each reads null until assigned. initDeviceInfo assigns
 * every field except extendId, and calling it again overwrites them.
 */
package cn.mividor.mobile.shell.util;

/**
 * Device values filled by ProjectUtils.initDeviceInfo; extendId comes from the game URL.
 */
public class GyConstants {
    public static String imei;
    public static String macAddress;
    public static String extendId;
    public static String manufacturer;
    public static String osType;
    public static String deviceModel;
    public static String netWork;
    public static String resolution;
    public static String operators;
    public static String appVersion;
    public static String sdkVersion;
    public static String phoneRam;
    public static String deviceVersion;
    public static String androidId;
}
