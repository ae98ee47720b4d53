/*
 * Static facade the Cocos2d-x game calls into: it keeps the activity, builds the banner and splash
 * ad containers, stores key/value data through DBUtils, forwards ad, share, gallery, toast,
 * vibration and exit requests, and evaluates JavaScript back in the engine. init must run first,
 * since most methods dereference APP_ACTIVITY, as does CardUtils.saveToSystemGallery. View work is
 * posted with runOnUiThread and script evaluation with runOnGLThread. Most of those runnables
 * swallow exceptions, so failures there are silent.
 */
package com.telderex.lib;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.telderex.lib.config.GameDataConfig;
import com.telderex.lib.config.GameSDKConfig;
import com.telderex.lib.data.DBUtils;
import com.telderex.lib.data.GameData;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;

public class GameSDK {

    public static Cocos2dxActivity APP_ACTIVITY;
    public static String LOG_TAG = "GameAdSDK";
    /**
     * Time in milliseconds of the last "press again" toast in backHome; it starts at 0, so the
     * first call always shows the toast.
     */
    private static long backPressed;
    /**
     * Window in milliseconds within which a second backHome call goes to the home screen.
     */
    private static final int TIME_EXIT = 2000;

    /**
     * isDebug is not read here; the banner container is built before the splash container.
     */
    public static void init(Cocos2dxActivity activity, Boolean isDebug) {
        APP_ACTIVITY = activity;
        initBannerAdView(activity);
        initSplashAdView(activity);
    }

    /**
     * Builds a full-width, wrap-height banner container pinned to the bottom of the layout
     * returned by GameSDKConfig, which must already exist.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) private static void initBannerAdView(Cocos2dxActivity activity) {
        PangolinAdUtils.BANNER_FRAME_LAYOUT = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        PangolinAdUtils.BANNER_FRAME_LAYOUT.setY(0);
        PangolinAdUtils.BANNER_FRAME_LAYOUT.setX(0);
        PangolinAdUtils.BANNER_FRAME_LAYOUT.setLayoutParams(params);

        GameSDKConfig.getRelativeLayout().addView(PangolinAdUtils.BANNER_FRAME_LAYOUT);
    }

    /**
     * The splash container covers the whole content area but stays GONE until a splash ad makes it
     * visible.
     */
    private static void initSplashAdView(Cocos2dxActivity activity) {
        //开屏广告加载后要展示的view容器
        PangolinAdUtils.SPLASH_FRAME_LAYOUT = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        PangolinAdUtils.SPLASH_FRAME_LAYOUT.setLayoutParams(params);
        // 设置不可见
        PangolinAdUtils.SPLASH_FRAME_LAYOUT.setVisibility(View.GONE);
        activity.addContentView(PangolinAdUtils.SPLASH_FRAME_LAYOUT, params);

    }

    private static void preLoadVideoAd(Cocos2dxActivity activity) {
        // Loads the rewarded video first, then preloads the full-screen video.
        PangolinAdUtils.loadRewardVideoAd(activity, false, GameSDKConfig.CALLBACK_SHOW_REWARDEDVIDEOAD);
        // 预加载全屏视频广告
        PangolinAdUtils.loadFullScreenVideoAd(activity, false);
    }

    /**
     * Upsert: a lookup by key decides between inserting a new row and updating the value on the
     * existing record. Note the argument order, value first and key second.
     */
    public static void setUserData(String value, String key) {
        Utils.log(LOG_TAG, "setUserData=============  key : " + key);
        Utils.log(LOG_TAG, "setUserData=============  value : " + value);
        long time = System.currentTimeMillis();
        GameData gameData = getGameDataByKey(key);
        if (gameData == null) {
            DBUtils.getInstance().insertData(new GameData(key, value));
        } else {
            gameData.setDataValue(value);
            DBUtils.getInstance().modifyData(gameData);
        }
        // Logs elapsed milliseconds for the whole upsert, lookup included, under a getUserData
        // label.
        Utils.log(LOG_TAG, "getUserData=============  time : " + (System.currentTimeMillis() - time));
    }

    public static GameData getGameDataByKey(String key) {
        long time = System.currentTimeMillis();
        GameData gameData = DBUtils.getInstance().selectByKey(key);
        Utils.log(LOG_TAG, "getUserData=============  time : " + (System.currentTimeMillis() - time));
        return gameData;
    }

    /**
     * Returns "" when no row exists, so callers cannot tell a missing key from a stored empty
     * value.
     */
    public static String getUserData(String key) {
        Utils.log(LOG_TAG, "getUserData=============  key : " + key);
        long time = System.currentTimeMillis();
        GameData gameData = getGameDataByKey(key);
        Utils.log(LOG_TAG, "getUserData=============  key : " + (gameData != null ? gameData.getDataValue() : ""));
        Utils.log(LOG_TAG, "getUserData=============  time : " + (System.currentTimeMillis() - time));
        return gameData != null ? gameData.getDataValue() : "";
    }

    public static void delDataALL() {
        Utils.log(LOG_TAG, "delDataALL============= ");
        DBUtils.getInstance().delDataALL();
    }

    /**
     * Reads a JSON array of product IDs and returns a JSON array of each product's stored string.
     * For example, a stored ["a","b"] looks up PREFIX_PRODUCT+"a" and PREFIX_PRODUCT+"b"; each
     * result is added as a string element, and a missing product adds "".
     */
    public static String getMyProductData() {
        String myProductIds = getUserData(GameDataConfig.PREFIX_MY_PRODUCT);
        JSONArray array = new JSONArray();
        if (myProductIds == null) {
            return "";
        }
        try {
            // A missing list comes back as "", which JSONArray rejects with a JSONException, so
            // the method returns "".
            JSONArray jsonArray = new JSONArray(myProductIds);
            for (int i = 0; i < jsonArray.length(); i++) {
                String productId = jsonArray.getString(i);
                String productStr = getUserData(GameDataConfig.PREFIX_PRODUCT + productId);
                array.put(productStr);
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void removeUserData(String key) {
        Utils.log(LOG_TAG, "removeUserData=============  key : " + key);
        long time = System.currentTimeMillis();
        GameData gameData = getGameDataByKey(key);
        // A missing key is a no-op; deletion goes by row id, not by key.
        if (gameData != null) {
            DBUtils.getInstance().delData(gameData.getId());
        }
        Utils.log(LOG_TAG, "getUserData=============  time : " + (System.currentTimeMillis() - time));
    }

    public static void showBannerAD(final String isShow) {
        Utils.log(LOG_TAG, "showBannerAD=============  isShow : " + isShow);
        APP_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a value equal to GameSDKConfig.STR_TRUE loads the banner; any other
                    // value, null included, goes to displayBanner.
                    if (GameSDKConfig.STR_TRUE.equals(isShow)) {
                        PangolinAdUtils.loadBannerAd(APP_ACTIVITY);
                    } else {
                        PangolinAdUtils.displayBanner();
                    }
                } catch (Exception e) {
                    Utils.log(LOG_TAG, "showBannerAD failed: " + e);
                }
            }
        });
    }

    public static void preLoadingRewardedVideo() {
        Utils.log(LOG_TAG, "preLoadingRewardedVideo=============");
        // Unlike the show methods, this is not posted to the UI thread and runs on the caller's
        // thread.
        preLoadVideoAd(APP_ACTIVITY);
    }

    public static void showRewardedVideoAd() {
        Utils.log(LOG_TAG, "showRewardedVideoAd=============");
        APP_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PangolinAdUtils.showRewardVideoAd(APP_ACTIVITY);
                } catch (Exception e) {
                }
            }
        });

    }

    public static void showFullScreenVideoAd() {
        Utils.log(LOG_TAG, "FullScreenVideo=============");
        APP_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PangolinAdUtils.showFullScreenVideoAd(APP_ACTIVITY);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void shareByImgPath(final String imgPath) {
        Utils.log(LOG_TAG, "share============= imgPath :  " + imgPath);
        APP_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File appDir = new File(APP_ACTIVITY.getFilesDir(), imgPath);
                    // imgPath is relative to the app's private files directory.
                    IntentShareUtils.shareImage(APP_ACTIVITY, appDir, "");
                } catch (Exception e) {
                }
            }
        });
    }

    public static void checkSavePhotoAuth() {
        Utils.log(LOG_TAG, "checkSavePhotoAuth=============");
    }

    public static void savePhoto(final String imageName) {
        Utils.log(LOG_TAG, "savePhoto=============  imageName : " + imageName);
        // Runs on the caller's thread; only the success toast is posted to the UI thread.
        CardUtils.saveToSystemGallery(imageName);
    }

    public static void backHome() {
        // Double-press exit. A first call at t=10000 toasts and sets backPressed to 10000; a call
        // at 11500 passes 12000 > 11500 and sends the HOME intent, while one at 12500 toasts
        // again. The home intent backgrounds the app rather than finishing it.
        if (backPressed + TIME_EXIT > System.currentTimeMillis()) {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            APP_ACTIVITY.startActivity(home);
        } else {
            APP_ACTIVITY.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GameToast.show(APP_ACTIVITY, "再按一下离开程序");
                        // Recorded inside the UI runnable, so a second call made before this runs
                        // still sees the older time.
                        backPressed = System.currentTimeMillis();
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    public static void showToast(final String msg) {
        Utils.log(LOG_TAG, "showToast=========================");
        APP_ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GameToast.show(APP_ACTIVITY, msg);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void shake() {
        Utils.log(LOG_TAG, "shake=========================");
        VibratosUtils.viBra(APP_ACTIVITY);
    }

    public static void dropOut() {
        Utils.log(LOG_TAG, "dropOut=========================");
        // Finishes only the game activity.
        APP_ACTIVITY.finish();
    }

    public static void jsb(final String string) {
        Utils.log(LOG_TAG, "jsb=============  string : " + string);
        APP_ACTIVITY.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The JavaScript engine lives on the GL thread, so the script string is evaluated
                // there rather than on the caller's thread.
                Cocos2dxJavascriptJavaBridge.evalString(string);
            }
        });
    }
}
