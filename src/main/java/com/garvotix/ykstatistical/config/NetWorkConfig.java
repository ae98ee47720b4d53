/*
 * Builds each statistics endpoint by appending a fixed path to one base URL, so changing BASEURL
 * moves all five at once; getCashUrl, for example, returns the base followed by statistics/cash.
 */
package com.garvotix.ykstatistical.config;

/**
 * Statistics endpoints.
 */
public class NetWorkConfig {

    private static final String BASEURL = "http://api.app.example/api/v1/";

    /**
     * 设备激活
     */
    public static String getDeviceActive() {
        return BASEURL + "statistics/deviceActive";
    }

    /**
     * 实时事件
     */
    public static String getRealTimeUrl() {
        return BASEURL + "statistics/realTime";
    }

    /**
     * 缓存事件批量上传
     */
    public static String getCashUrl() {
        return BASEURL + "statistics/cash";
    }

    /**
     * 自定义事件
     */
    public static String getEven() {
        return BASEURL + "statistics/even";
    }

    /**
     * 启动时长
     */
    public static String getUserPreserve() {
        return BASEURL + "statistics/userPreserve";
    }
}
