/*
 * Holds process-wide static settings for the ad SDK: app and ad slot IDs, default slot widths and
 * heights, API base URLs, the host Activity and layout, and app metadata. init fills the IDs from
 * its arguments and reads channel, version and package name from the Application through Utils.
 * The sizes, UM key, Activity and layout keep their defaults until their own setters run. Every
 * getter returns whatever was last set, with no copying or validation, so callers such as
 * CocosCallback.jsb and UmConfiguration.init depend on the right setters having run first.
 */
package com.telderex.lib.yikeadlib.config;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.telderex.lib.yikeadlib.SharedPreferencesUtil;
import com.telderex.lib.yikeadlib.Utils;

public class GameAdSDKConfig {

    /**
     * Empty until init or setAppId runs; the *_CODE_ID fields below follow the same rule.
     */
    private static String APP_ID = "";
    private static String APP_NAME = "";

    private static String REWARD_VIDEO_CODE_ID = "";
    /**
     * Default reward video size of 1080 by 1920; only setRewardVideoWidth and setRewardVideoHeight
     * change it, and init leaves it alone.
     */
    private static int REWARD_VIDEO_WIDTH = 1080;
    private static int REWARD_VIDEO_HEIGHT = 1920;

    private static String SPLASH_CODE_ID = "";
    private static int SPLASH_WIDTH = 1080;
    private static int SPLASH_HEIGHT = 1920;

    private static String FULL_SCREEN_VIDEO_CODE_ID = "";
    private static int FULL_VIDEO_WIDTH = 1080;
    private static int FULL_VIDEO_HEIGHT = 1920;

    private static String BANNER_CODE_ID = "";
    private static int BANNER_WIDTH = 600;
    private static int BANNER_HEIGHT = 90;

    private static String INTERACTION_AD_ID = "";
    private static int INTERACTION_WIDTH = 1800;
    private static int INTERACTION_HEIGHT = 1500;

    /**
     * A second size pair for interaction ads, kept apart from INTERACTION_WIDTH and
     * INTERACTION_HEIGHT (1800 by 1500); each pair has its own getters and setters.
     */
    private static int INTERACTION_AD_WIDTH = 300;
    private static int INTERACTION_AD_HEIGHT = 600;
    /**
     * Returned by getBASEURL when Utils.isDebugVersion() is false; DEBUGURL is returned when it is
     * true.
     */
    private static String RELEURL = "http://api.app.example/api/v1/";
    private static String DEBUGURL = "http://test-api.app.example/api/v1/";
    /**
     * Written only by setBASEURL; getBASEURL chooses between DEBUGURL and RELEURL and does not
     * read this field.
     */
    private static String BASEURL = "http://test-api2.app.example/api/v1/";

    /**
     * Null until setRelativeLayout is called; init does not set it.
     */
    private static RelativeLayout relativeLayout;
    private static String PACK_NAME;

    private static String VERSION;
    /**
     * Starts as a fixed default channel name; init replaces it with the value from
     * Utils.getChannel, and UmConfiguration.init passes it to analytics.
     */
    private static String CHANNEL = "huawei";
    /**
     * Null until setUmKey runs, and init does not set it, so setUmKey must come before
     * UmConfiguration.init.
     */
    private static String UM_KEY;
    private static Class<?> cls;
    /**
     * Static reference to the host Activity, null until setActivity; CocosCallback.jsb casts it to
     * Cocos2dxActivity, so the stored Activity must be one.
     */
    private static Activity activity;


    /**
     * Picks the debug or release URL on every call from Utils.isDebugVersion(), so the result
     * follows the build type at run time.
     */
    public static String getBASEURL() {
        if (Utils.isDebugVersion()) {
            return DEBUGURL;
        } else {
            return RELEURL;
        }
    }

    public static void setBASEURL(String BASEURL) {
        GameAdSDKConfig.BASEURL = BASEURL;
    }

    public static String getPackName() {
        return PACK_NAME;
    }

    public static void setPackName(String packName) {
        PACK_NAME = packName;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static void setVERSION(String VERSION) {
        GameAdSDKConfig.VERSION = VERSION;
    }

    public static String getCHANNEL() {
        return CHANNEL;
    }

    public static void setCHANNEL(String CHANNEL) {
        GameAdSDKConfig.CHANNEL = CHANNEL;
    }

    public static Class<?> getCls() {
        return cls;
    }

    public static String getUmKey() {
        return UM_KEY;
    }

    public static void setUmKey(String umKey) {
        UM_KEY = umKey;
    }

    public static void setCls(Class<?> cls) {
        GameAdSDKConfig.cls = cls;
    }

    public static int getFullVideoWidth() {
        return FULL_VIDEO_WIDTH;
    }

    public static void setFullVideoWidth(int fullVideoWidth) {
        FULL_VIDEO_WIDTH = fullVideoWidth;
    }

    public static int getFullVideoHeight() {
        return FULL_VIDEO_HEIGHT;
    }

    public static void setFullVideoHeight(int fullVideoHeight) {
        FULL_VIDEO_HEIGHT = fullVideoHeight;
    }

    public static RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public static void setRelativeLayout(RelativeLayout relativeLayout) {
        GameAdSDKConfig.relativeLayout = relativeLayout;
    }

    public static String getInteractionAdId() {
        return INTERACTION_AD_ID;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        GameAdSDKConfig.activity = activity;
    }

    public static void setInteractionAdId(String interactionAdId) {
        INTERACTION_AD_ID = interactionAdId;
    }

    /**
     * Argument order matters: all seven IDs are Strings, so swapping two compiles but stores each
     * under the wrong slot. The Application is used only by the last four steps.
     */
    public static void init(String app_id, String app_name, String banner_code_id,
                            String full_video_code_id, String splash_code_id, String video_code_id, String interaction_ad_id,
                            Application application) {
        setAppId(app_id);
        setAppName(app_name);
        setBannerCodeId(banner_code_id);
        setFullScreenVideoCodeId(full_video_code_id);
        setSplashCodeId(splash_code_id);
        setRewardVideoCodeId(video_code_id);
        setInteractionAdId(interaction_ad_id);
        // Called for its effect on SharedPreferencesUtil with the store name yike; the returned
        // instance is not kept.
        SharedPreferencesUtil.getInstance(application, "yike");
        // Overwrites CHANNEL, so a setCHANNEL call made before init is lost.
        setCHANNEL(Utils.getChannel(application));
        setVERSION(Utils.getVersion(application));
        setPackName(Utils.getAppPackageName(application));
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static void setAppId(String app_id) {
        APP_ID = app_id;
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static void setAppName(String app_name) {
        APP_NAME = app_name;
    }

    public static String getRewardVideoCodeId() {
        return REWARD_VIDEO_CODE_ID;
    }

    public static void setRewardVideoCodeId(String video_code_id) {
        REWARD_VIDEO_CODE_ID = video_code_id;
    }

    public static int getRewardVideoWidth() {
        return REWARD_VIDEO_WIDTH;
    }

    /**
     * No range check: any int, including zero or a negative value, is stored as is; the other size
     * setters behave the same way.
     */
    public static void setRewardVideoWidth(int videoWidth) {
        REWARD_VIDEO_WIDTH = videoWidth;
    }

    public static int getRewardVideoHeight() {
        return REWARD_VIDEO_HEIGHT;
    }

    public static void setRewardVideoHeight(int videoHeight) {
        REWARD_VIDEO_HEIGHT = videoHeight;
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    public static void setSplashCodeId(String splash_code_id) {
        SPLASH_CODE_ID = splash_code_id;
    }


    public static int getSplashWidth() {
        return SPLASH_WIDTH;
    }

    public static void setSplashWidth(int splashWidth) {
        SPLASH_WIDTH = splashWidth;
    }

    public static int getSplashHeight() {
        return SPLASH_HEIGHT;
    }

    public static void setSplashHeight(int splashHeight) {
        SPLASH_HEIGHT = splashHeight;
    }

    public static String getFullScreenVideoCodeId() {
        return FULL_SCREEN_VIDEO_CODE_ID;
    }

    public static void setFullScreenVideoCodeId(String full_video_code_id) {
        FULL_SCREEN_VIDEO_CODE_ID = full_video_code_id;
    }

    public static String getBannerCodeId() {
        return BANNER_CODE_ID;
    }

    public static void setBannerCodeId(String banner_code_id) {
        BANNER_CODE_ID = banner_code_id;
    }

    public static int getBannerWidth() {
        return BANNER_WIDTH;
    }

    public static void setBannerWidth(int bannerWidth) {
        BANNER_WIDTH = bannerWidth;
    }

    public static int getBannerHeight() {
        return BANNER_HEIGHT;
    }

    public static void setBannerHeight(int bannerHeight) {
        BANNER_HEIGHT = bannerHeight;
    }

    public static int getInteractionWidth() {
        return INTERACTION_WIDTH;
    }

    public static void setInteractionWidth(int interactionWidth) {
        INTERACTION_WIDTH = interactionWidth;
    }

    public static int getInteractionHeight() {
        return INTERACTION_HEIGHT;
    }

    public static void setInteractionHeight(int interactionHeight) {
        INTERACTION_HEIGHT = interactionHeight;
    }

    public static int getInteractionAdHeight() {
        return INTERACTION_AD_HEIGHT;
    }

    public static void setInteractionAdHeight(int interactionAdHeight) {
        INTERACTION_AD_HEIGHT = interactionAdHeight;
    }

    public static int getInteractionAdWidth() {
        return INTERACTION_AD_WIDTH;
    }

    public static void setInteractionAdWidth(int interactionAdWidth) {
        INTERACTION_AD_WIDTH = interactionAdWidth;
    }
}
