/*
 * Gathers the fixed event-type strings, the advertiser name, the channel, package and version
 * lookups, and two static values shared by every caller: a start time id and a debug flag. The
 * event getters return the exact strings that EvenScheduling compares with equals against its
 * type.
 */
package com.garvotix.ykstatistical.config;

import com.garvotix.ykstatistical.Utils.Utils;

/**
 * Event names and shared settings of the statistics code.
 */
public class DataConfig {

    /**
     * Zero until setStartTimeId is first called.
     */
    private static long startTimeId;
    private static boolean DEBUG;

    public static String getREQ() {
        return "req";
    }

    public static String getFILL() {
        return "fill";
    }

    public static String getSHOW() {
        return "show";
    }

    public static String getCLICK() {
        return "click";
    }

    public static String getERROR() {
        return "error";
    }

    public static String getCASH() {
        return "cash";
    }

    public static String getSTART() {
        return "start";
    }

    public static String getRUN() {
        return "run";
    }

    public static String getChannel() {
        // Delegates to the statistics Utils class, while the event names are constants.
        return Utils.getChannel();
    }

    public static String getPackname() {
        return Utils.getAppPackageName();
    }

    public static String getPackVersion() {
        return Utils.getVersion();
    }

    /**
     * 广告平台
     */
    public static String getAdvertiser() {
        return "pangolin";
    }

    /**
     * 签名密钥
     */
    public static String key() {
        return "YOUR_STATISTICS_SIGN_KEY";
    }

    public static long getStartTimeId() {
        return startTimeId;
    }

    public static void setStartTimeId(long startTimeId) {
        DataConfig.startTimeId = startTimeId;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        DataConfig.DEBUG = DEBUG;
    }

    /**
     * 后台超过该时长（毫秒）再回到前台，视为一次启动闭环
     */
    public static long getCashTime() {
        // 30 * 1000 = 30000 ms, that is 30 seconds.
        return 30 * 1000;
    }
}
