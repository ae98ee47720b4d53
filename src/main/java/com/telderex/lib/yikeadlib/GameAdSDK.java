/*
 * Static entry points that the game calls to show ads, report events and start outside services.
 * Each ad call takes a type string and passes it back unchanged through CocosCallback.callBack
 * with a result. The "ad" preference decides whether the banner, reward video, full-screen and
 * interaction calls show anything. Utils.netAd saves that preference from the server, and it is
 * read with a default of "1". A value of "1" answers the caller with "1" at once, and any other
 * value hands the request to PangolinAdUtils. Many calls move onto the UI thread of
 * GameAdSDKConfig.getActivity(), and SharedPreferencesUtil.getInstance must have run before the
 * flag is read.
 */
package com.telderex.lib.yikeadlib;

import com.alibaba.fastjson.JSON;
import com.garvotix.ykstatistical.YkStatisticalManager;
import com.garvotix.ykstatistical.errorcallback.ErrorMessageCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.telderex.lib.yikeadlib.ad.PangolinAdUtils;
import com.telderex.lib.yikeadlib.ad.TTAdManagerHolder;
import com.telderex.lib.yikeadlib.callback.CocosCallback;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;
import com.telderex.login.yikeloginlib.config.GameConfig;

import java.util.HashMap;
import java.util.List;

public class GameAdSDK {
    public static String LOG_TAG = "GameAdSDK";

    /**
     * The status request starts first but finishes later, so the splash shown below may run before
     * the new "ad" value is saved. The splash path does not read that flag in any case.
     */
    public static void gameInit() {
        Utils.netAd();
        PangolinAdUtils.initBANNER_FRAME_LAYOUT(); // 初始化布局，放到banner前一定要调用
        showSplashAd("-1");
    }

    /**
     * 加载广告
     */
    public static void preLoadVideoAd() {
        // 可以直接加载激励视频和全屏广告
        PangolinAdUtils.loadRewardVideoAd(false, "-1");
        // Neither load checks the "ad" flag, so both video types are fetched even while the flag
        // is "1".
        PangolinAdUtils.loadFullScreenVideoAd(false, "-1");

    }


    /**
     * 显示xiaoban广告
     * 在ad的ui线程中跑
     */

    public static void showBannerAD(String type) {
        // Runs on the activity's UI thread; an exception inside answers the caller with "2".
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 显示广告 需判断广告是否开关
                try {
                    // With nothing stored, the default "1" applies, so until Utils.netAd has saved
                    // a status the caller gets "1" and no banner loads.
                    if("1".equals(SharedPreferencesUtil.getData("ad", "1"))){
                        CocosCallback.callBack(type,"1");
                    }else{
                        PangolinAdUtils.loadBannerAd(type);


                    }
                }catch (Exception e){
                    CocosCallback.callBack(type,"2");
                }


            }
        });
    }

    /**
     * 显示激励视频广告
     */
    public static void showRewardedVideoAd(String type) {
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
        public void run() {
        // 先判断下时候可以显示

            try {
                // This uses the same three outcomes as showBannerAD: "1" replies "1", any other
                // value shows the reward video, and an exception replies "2".
                if("1".equals(SharedPreferencesUtil.getData("ad", "1"))){
                    CocosCallback.callBack(type,"1");
                }else{
                    PangolinAdUtils.showRewardVideoAd(type);
                }
            }catch (Exception e){
                CocosCallback.callBack(type,"2");
            }

        }


    });
}
    /**
     * 显示全屏视频广告
     */
    public static void showFullScreenVideoAd(String type) {
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // This uses the same flag check and the same "1"/"2" replies as the reward
                    // video path.
                    if("1".equals(SharedPreferencesUtil.getData("ad", "1"))){
                        CocosCallback.callBack(type,"1");
                    }else{
                        PangolinAdUtils.showFullScreenVideoAd(type);
                    }
                }catch (Exception e){
                    CocosCallback.callBack(type,"2");
                }



            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showInteraction(String type) {
        // Unlike the other show methods, this runs on the caller's thread and has no catch, so an
        // exception from the flag read or from PangolinAdUtils propagates instead of answering
        // "2".
        if("1".equals(SharedPreferencesUtil.getData("ad", "1"))){
            CocosCallback.callBack(type,"1");
        }else{
            PangolinAdUtils.InteractionAd(type);
        }
    }


    /**
     * 需要切换到主线程----
     */
    public static void displayBannerAD(String type) {

        // Displays the banner without checking the "ad" flag; any exception is ignored and no
        // callback is sent from here.
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PangolinAdUtils.displayBanner();
                }catch (Exception e){
                }

            }
        });

    }

    /**
     * 显示开屏广告
     */
    public static void showSplashAd(String type) {

        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {

                    // Failures are only logged, and this method sends no result through
                    // CocosCallback.
                    PangolinAdUtils.showSplashAd(type);
                }catch (Exception e){
                    Utils.logMessg("showSplashAd " + e);
                }

            }
        });
    }

    /**
     * 获取是否显示开始页
     */
    public static void getSplashAdstate(String type) {
        com.telderex.lib.Utils.log(LOG_TAG, "getSplashAdstate=========================");
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    PangolinAdUtils.getSplashAdstate(type);
                }catch (Exception e){}

            }
        });
    }

    public static void displayImagview(String type) {
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    PangolinAdUtils.displayImagview(type);
                }catch (Exception e){}

            }
        });
    }

    public static void andPermission(String type) {
        // Consent is recorded as "agree_policy" = "1" first. Then the analytics, ad manager and
        // statistics services start in that order, each with the application from GameConfig.
        SharedPreferencesUtil.putData("agree_policy","1");
        UMConfigure.init(GameConfig.getApplication(), "YOUR_UMENG_APPKEY", com.telderex.lib.Utils.getAppMetaData(GameConfig.getApplication(), "UMENG_CHANNEL"), 1, "YOUR_UMENG_PUSH_SECRET");

        TTAdManagerHolder.init(GameConfig.getApplication());
        YkStatisticalManager.init(GameConfig.getApplication(), new ErrorMessageCallback() {
            @Override
            public void errorMessage(String code, String url) {
                Utils.logMessg("code"+code);
                // Each error from the statistics manager goes to MobclickAgent as one text of the
                // form "error:<code>,url:<url>".
                MobclickAgent.reportError(GameConfig.getApplication(), "error:"+code+",url:"+url);
            }
        });

        // Asks for the storage permission group at runtime. Granting does nothing further, while
        // denying closes the current activity.
        AndPermission.with(GameAdSDKConfig.getActivity())
                .runtime()
                .permission(
                        Permission.Group.STORAGE
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        GameAdSDKConfig.getActivity().finish();
                    }
                })
                .start();

    }


    private static void initSdk() {
    }



    public static void getNameVersion(String type){

        // Sends the caller a JSON object with channel, name, version and isOpenAd. isOpenAd holds
        // the raw "ad" flag, so "1" there means ads are off, as in {"isOpenAd":"1",...} before any
        // status is saved.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", GameAdSDKConfig.getCHANNEL());
        map.put("name", GameAdSDKConfig.getAppName());
        map.put("version", GameAdSDKConfig.getVERSION());

        map.put("isOpenAd", SharedPreferencesUtil.getData("ad", "1").toString());
        String json = JSON.toJSON(map).toString();
        Utils.logMessg(json);
        CocosCallback.callBack(type, json);
    }


    public static void eventMessage(String eventName){
        // Uses the single EvenScheduling that Utils.getEven creates on first use.
        Utils.getEven().ThecustomEven(eventName);
    }

    public static void umEventMessage(final String key, final String value){
        Utils.logMessg("umEventMessage  key ==  " + key + "    value ==  " + value);
        // The log line is written on the calling thread, while the event itself is sent on the UI
        // thread with the activity as its context.
        GameAdSDKConfig.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(GameAdSDKConfig.getActivity(), key, value);
            }
        });


    }

}
