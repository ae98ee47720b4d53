/*
 * Holds app-wide constants for logging, ad switches, ad unit codes and sizes, and share target
 * codes. It also keeps one static RelativeLayout slot that other code sets and reads.
 */
package com.telderex.lib.config;

import android.widget.RelativeLayout;

/**
 * 游戏SDK配置信息和常量
 */
public class GameSDKConfig {

    /**
     * 是否开启调试模式
     */
    public static Boolean IS_LOG = true;

    /**
     * App的视频广告开关
     */
    public static String IS_OPEN_AD = "is_open_ad_";

    /**
     * 开关true
     */

    public static String STR_TRUE = "1";

    /**
     * 开关false
     */
    public static String STR_FLASE = "0";

    public static String CALLBACK_SHOW_REWARDEDVIDEOAD = "nativeCallRewardedVideoFinish";

    /**
     * 穿山甲广告配置
     */
    public static class PangolinAd{

        public static String APP_ID = "YOUR_PANGOLIN_APP_ID";

        public static String APP_NAME = "数字填色二";

        public static String BANNER_CODE_ID = "YOUR_BANNER_CODE_ID";

        public static String FULL_SCREEN_VIDEO_CODE_ID = "YOUR_FULL_SCREEN_VIDEO_CODE_ID";

        public static String REWARD_VIDEO_CODE_ID = "YOUR_REWARD_VIDEO_CODE_ID";

        public static String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";

        public static String INTERACTION_CODE_ID = "YOUR_INTERACTION_CODE_ID";

        /**
         * Sizes are plain pixel numbers, e.g. 1080 by 1920 for splash and reward video and 600 by
         * 90 for the banner.
         */
        public static int SPLASH_WIDTH = 1080;

        public static int SPLASH_HEIGHT = 1920;

        public static int BANNER_WIDTH = 600;

        public static int BANNER_HEIGHT = 90;

        public static int REWARD_VIDEO_WIDTH = 1080;

        public static int REWARD_VIDEO_HEIGHT = 1920;

    }

    /**
     * 分享对应的平台 0:新浪微博, 1:微信好友, 2:微信朋友圈, 3:QQ, 4:Facebook, 5:Facebook Mwssenger, 6:QQ空间
     */
    public static class SharePlatform{

        /**
         * The codes are strings, not ints, so compare them with equals; for example QQ is "3".
         */
        public static String SINA_WEIBO = "0";

        public static String WECAHAT = "1";

        public static String WECAHAT_MOMENTS = "2";

        public static String QQ = "3";

        public static String FACEBOOK = "4";

        public static String FACEBOOK_MWSSENGER = "5";

        public static String Q_ZONE = "6";

    }

    /**
     * A process-wide slot: getRelativeLayout returns null until setRelativeLayout is called. The
     * static field keeps the layout, and so its Context, alive until it is replaced.
     */
    private static RelativeLayout sRelativeLayout;

    public static RelativeLayout getRelativeLayout() {
        return sRelativeLayout;
    }

    public static void setRelativeLayout(RelativeLayout relativeLayout) {
        sRelativeLayout = relativeLayout;
    }

}
