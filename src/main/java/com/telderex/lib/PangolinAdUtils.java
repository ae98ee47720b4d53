/*
 * Loads and shows four kinds of ads through the ad SDK: a banner placed in BANNER_FRAME_LAYOUT, a
 * splash placed in SPLASH_FRAME_LAYOUT, and reward and full-screen videos shown over the given
 * activity. All state is static and shared by every caller. Each load creates a TTAdNative from
 * TTAdManagerHolder and builds an AdSlot from GameSDKConfig. The SDK listener then stores the
 * loaded ad in a static field and either shows it at once or keeps it until the matching show
 * method takes it. Closing a video starts a silent preload of the next one. Reward outcomes reach
 * the game as JavaScript calls sent through GameSDK.jsb.
 */
package com.telderex.lib;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telderex.lib.config.GameSDKConfig;
import com.telderex.lib.yikeadlib.ad.TTAdManagerHolder;
import com.telderex.lib.yikeadlib.ad.WeakHandler;

import java.util.List;

/**
 * 穿山甲 广告
 *
 *     Banner 广告
 *     开屏广告
 *     全屏视频广告
 *     激励视频广告
 */
public class PangolinAdUtils {
    public static String LOG_TAG = "PangolinAdUtils";

    /**
     * 用户行为：加载、展示
     */
    public static Integer ACTION_AD_LOAD = 1;
    public static Integer ACTION_AD_SHOW = 2;



    /**
     * Must be assigned by the caller before loadBannerAd or displayBanner run, because both
     * dereference it without a null check.
     */
    public static RelativeLayout BANNER_FRAME_LAYOUT;
    /**
     * Must be assigned before loadSplashAd runs, because it and displaySplashAd dereference it
     * without a null check.
     */
    public static FrameLayout SPLASH_FRAME_LAYOUT;
    /**
     * Shared by loadSplashAd and loadBannerAd; each of those calls overwrites it with a new
     * instance.
     */
    private static TTAdNative TTAD_NATIVE;

    /**
     * Holds a loaded reward ad that has not yet been shown. It is set on load and set back to null
     * whenever the ad is shown, so non-null means one ad is ready.
     */
    private static TTRewardVideoAd TTAD_REWARD_VIDEO;
    private static TTAdNative TTAD_NATIVE_REWARD_VIDEO;

    /**
     * Same rule as TTAD_REWARD_VIDEO: non-null only between a load and the first show of that ad.
     */
    private static TTFullScreenVideoAd TTAD_FULL_SCREEN_VIDEO;
    private static TTAdNative TTAD_NATIVE_FULL_SCREEN_VIDEO;

    //Banner 模板广告
    private static TTNativeExpressAd TTAD_NATIVE_EXPRESS;



    /**
     * Message code for the splash timeout posted to SPLASH_HANDLER.
     */
    private static final int DISPLAY_SPLASHAD = 1;

    /*开屏广告超时的时间*/
    private static final int SPLASHAD_TIME_OUT = 3000;
    /**
     * Set true by onError and onSplashAdLoad so that a late timeout message does nothing; nothing
     * in this class sets it back to false.
     */
    private static boolean SPLASHAD_HAS_LOADED = false;

    /**
     * Handles the delayed splash timeout message. Example: loadSplashAd posts DISPLAY_SPLASHAD at
     * t=0; if neither onError nor onSplashAdLoad has run by t=3000 ms, the splash container is
     * hidden.
     */
    private static WeakHandler SPLASH_HANDLER = new WeakHandler(new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {
            if (msg.what == DISPLAY_SPLASHAD && !SPLASHAD_HAS_LOADED) {
                Utils.log(LOG_TAG, "广告已超时，跳到主页面");
                displaySplashAd();
            }
        }
    });

    /**
     * 加载激励视频广告
     * @param isShow 加载完成后是否立即展示
     * @param callbackStr 广告关闭或出错时回调的JS函数名
     */
    public static void loadRewardVideoAd(Activity context, Boolean isShow, String callbackStr){
        // The manager is fetched from TTAdManagerHolder, and the permission request is repeated on
        // every load, including the automatic reload after each close.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);

        //step3:创建AdNative与广告位关联
        TTAD_NATIVE_REWARD_VIDEO = ttAdManager.createAdNative(context.getApplicationContext());

        //step5:请求广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameSDKConfig.PangolinAd.REWARD_VIDEO_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(GameSDKConfig.PangolinAd.REWARD_VIDEO_WIDTH, GameSDKConfig.PangolinAd.REWARD_VIDEO_HEIGHT)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // The listener captures isShow, callbackStr and context, so each load reports to its own
        // callback name.
        TTAD_NATIVE_REWARD_VIDEO.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Utils.log(LOG_TAG, message);
                // The game waits for an answer only when it asked to see the video.
                if (isShow) {
                    // The JavaScript string is built by concatenation. Example: callbackStr "cb"
                    // gives "cb(" + STR_FLASE + ");".
                    GameSDK.jsb(callbackStr+"("+GameSDKConfig.STR_FLASE+");");
                }
            }

            //rewardVideoAd 的缓存回调
            @Override
            public void onRewardVideoCached() {
                Utils.log(LOG_TAG,"rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            /**
             * 加载完成：需要展示时立即展示，否则缓存到本地，等用户触发时再展示
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Utils.log(LOG_TAG,"rewardVideoAd loaded");
                // Stored before any show so that showRewardVideoAd can use it later. When isShow
                // is true it is shown immediately and cleared, so the same ad is not shown twice.
                PangolinAdUtils.TTAD_REWARD_VIDEO = ad;

                if(isShow){
                    PangolinAdUtils.TTAD_REWARD_VIDEO.showRewardVideoAd(context);
                    PangolinAdUtils.TTAD_REWARD_VIDEO = null;
                }

                // The listener belongs to this ad object. A cached ad therefore reports to the
                // callbackStr of the load that fetched it, not to whatever name a later show would
                // pass.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set once the reward is verified; a skipped or refused video leaves it false.
                    private boolean verified;

                    @Override
                    public void onAdShow() {
                        Utils.log(LOG_TAG,"rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Utils.log(LOG_TAG,"rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Utils.log(LOG_TAG,"rewardVideoAd close");
                        // The JS callback gets true on close after a verified reward, false on close
                        // without one and on video error. Either way a fresh ad is then preloaded
                        // without showing, using the same callback name.
                        GameSDK.jsb(callbackStr+"("+(verified ? GameSDKConfig.STR_TRUE : GameSDKConfig.STR_FLASE)+");");
                        // The preload uses isShow false, so the next showRewardVideoAd finds a
                        // cached ad. If that preload fails, onError sends no JavaScript call.
                        loadRewardVideoAd(context,false, callbackStr);
                    }

                    @Override
                    public void onVideoComplete() {
                        Utils.log(LOG_TAG,"rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Utils.log(LOG_TAG,"rewardVideoAd error");
                        // Reports failure immediately and then preloads the next ad, the same as
                        // after a close.
                        GameSDK.jsb(callbackStr+"("+GameSDKConfig.STR_FLASE+");");
                        loadRewardVideoAd(context,false, callbackStr);

                    }

                    // Sets verified from the flag alone; the five-argument overload below also
                    // requires errorCode 0.
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Utils.log(LOG_TAG,"verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        verified = rewardVerify;
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Example: rewardVerify true with errorCode 0 gives true; rewardVerify
                        // true with errorCode 2 gives false.
                        verified = rewardVerify && errorCode == 0;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Utils.log(LOG_TAG,"rewardVideoAd has onSkippedVideo");
                    }
                });
            }
        });
    }

    /**
     * An empty cache triggers a load-and-show that reports to the default JS callback. A cached ad
     * is shown with the listener set when it was loaded, which reports to that load's callback.
     */
    public static void showRewardVideoAd(Activity context){
        // A null field means no ad is cached, so a network load is started with isShow true.
        if(TTAD_REWARD_VIDEO == null){
            Utils.log(LOG_TAG,"网络加载");
            loadRewardVideoAd(context,true, GameSDKConfig.CALLBACK_SHOW_REWARDEDVIDEOAD);
        }else{
            Utils.log(LOG_TAG,"本地加载");
            TTAD_REWARD_VIDEO.showRewardVideoAd(context);

            // Cleared after showing so the next call loads a fresh ad instead of reusing this one.
            TTAD_REWARD_VIDEO = null;
        }

    }

    /**
     * 加载并展示开屏广告
     */
    public static void loadSplashAd(Activity activity){
        // Made visible before the load so the splash view can appear as soon as it is added;
        // displaySplashAd hides it again.
        SPLASH_FRAME_LAYOUT.setVisibility(View.VISIBLE);

        /* 创建TTAdNative对象 */
        TTAD_NATIVE = TTAdManagerHolder.get().createAdNative(activity);

        /* 设置开屏广告超时机制*/
        SPLASH_HANDLER.sendEmptyMessageDelayed(DISPLAY_SPLASHAD, SPLASHAD_TIME_OUT);

        /* 创建广告位参数对象*/
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameSDKConfig.PangolinAd.SPLASH_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(GameSDKConfig.PangolinAd.SPLASH_WIDTH, GameSDKConfig.PangolinAd.SPLASH_HEIGHT)
                .build();

        /* 加载开屏广告*/
        TTAD_NATIVE.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Marking the result first makes any timeout message that is still queued do
                // nothing.
                SPLASHAD_HAS_LOADED = true;
                Utils.log(LOG_TAG,message);
                displaySplashAd();

            }

            @MainThread
            @Override
            public void onTimeout() {
                Utils.log(LOG_TAG,"开屏广告加载超时");
                // SPLASHAD_HAS_LOADED is not set on this path, but displaySplashAd removes every
                // queued handler message.
                displaySplashAd();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Utils.log(LOG_TAG,"开屏广告请求成功");
                SPLASHAD_HAS_LOADED = true;
                // Cancels the pending timeout so it cannot hide the ad that is about to be added.
                SPLASH_HANDLER.removeCallbacksAndMessages(null);
                // A null ad returns here and leaves the container visible and empty.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Clears the container first so it holds only one splash view.
                    SPLASH_FRAME_LAYOUT.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    SPLASH_FRAME_LAYOUT.addView(view);
                } else {
                    // With no view to show, the splash is hidden at once.
                    displaySplashAd();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Utils.log(LOG_TAG,"开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Utils.log(LOG_TAG,"开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Utils.log(LOG_TAG,"开屏广告跳过");
                        // Both a skip and the end of the countdown end the splash by hiding the
                        // container.
                        displaySplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Utils.log(LOG_TAG,"开屏广告倒计时结束");
                        displaySplashAd();
                    }
                });
                // The download listener is attached only to ads whose interaction type is
                // download.
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return;
                }
                //设置下载监听
                ad.setDownloadListener(new TTAppDownloadListener()
                {
                    // onDownloadActive repeats as progress arrives; this flag limits the log to
                    // once per ad.
                    boolean hasShow = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if(!hasShow){
                            Utils.log(LOG_TAG,"下载中...");
                            hasShow = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Utils.log(LOG_TAG,"下载暂停...");

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Utils.log(LOG_TAG,"下载失败...");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

        }, SPLASHAD_TIME_OUT);
    }

    /**
     * Removes all handler messages, hides the container and empties it. Calling it again produces
     * the same end state, so several splash callbacks may all call it.
     */
    private static void displaySplashAd(){
        SPLASH_HANDLER.removeCallbacksAndMessages(null);
        SPLASH_FRAME_LAYOUT.setVisibility(View.GONE);
        SPLASH_FRAME_LAYOUT.removeAllViews();

    }
    /**
     * Follows the same load, cache and show flow as the reward video, but sends no JavaScript
     * callback; errors are only logged. The accepted image size is fixed at 1080 by 1920 rather
     * than read from config.
     */
    public static void loadFullScreenVideoAd(Activity activity,Boolean isShow){

        TTAdManager ttAdManager = TTAdManagerHolder.get();

        //主动申请SDK所需权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        //step3:创建全屏视频广告的AdNative
        TTAD_NATIVE_FULL_SCREEN_VIDEO = ttAdManager.createAdNative(activity);

        //step5:创建全屏视频广告request
        AdSlot adSlot = new AdSlot.Builder()
                //全屏视频广告的Id
                .setCodeId(GameSDKConfig.PangolinAd.FULL_SCREEN_VIDEO_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //step6:请求广告，调用成功后，请求到广告后的回调如下面各个方法中所示
        TTAD_NATIVE_FULL_SCREEN_VIDEO.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Utils.log(LOG_TAG,message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Utils.log(LOG_TAG,"FullVideoAd loaded");
                // Stored first so showFullScreenVideoAd can find it; when isShow is true it is
                // shown and cleared straight away.
                PangolinAdUtils.TTAD_FULL_SCREEN_VIDEO = ad;
                if(isShow){
                    PangolinAdUtils.TTAD_FULL_SCREEN_VIDEO.showFullScreenVideoAd(activity);
                    PangolinAdUtils.TTAD_FULL_SCREEN_VIDEO = null;
                }

                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Utils.log(LOG_TAG,"FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Utils.log(LOG_TAG,"FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Utils.log(LOG_TAG,"FullVideoAd close");
                        // Preloads the next ad without showing it, so the next
                        // showFullScreenVideoAd shows from cache.
                        loadFullScreenVideoAd(activity,false);
                    }

                    @Override
                    public void onVideoComplete() {
                        Utils.log(LOG_TAG,"FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Utils.log(LOG_TAG,"FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Utils.log(LOG_TAG,"FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    public static void showFullScreenVideoAd(Activity activity){
        // A null field means nothing is cached, so a network load with immediate show is started
        // instead.
        if(TTAD_FULL_SCREEN_VIDEO == null){
            Utils.log(LOG_TAG,"网络视频广告");
            loadFullScreenVideoAd(activity,true);
        }else{
            Utils.log(LOG_TAG,"本地视频广告");
            TTAD_FULL_SCREEN_VIDEO.showFullScreenVideoAd(activity);
            TTAD_FULL_SCREEN_VIDEO = null;
        }

    }

    /**
     * Clears and shows the banner container, then requests up to three express ads (setAdCount(3))
     * and keeps the first. The ad view is added only when rendering succeeds, in bindAdListener.
     */
    public static void loadBannerAd(Activity activity){

        Utils.log(LOG_TAG,"loadBannerAd=====================================");
        BANNER_FRAME_LAYOUT.setVisibility(View.VISIBLE);

        /* 创建TTAdNative对象 */
        TTAD_NATIVE = TTAdManagerHolder.get().createAdNative(activity);


        //step1:在加载广告之前,先移除之前的banner广告(若存在)
        PangolinAdUtils.BANNER_FRAME_LAYOUT.removeAllViews();

        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(GameSDKConfig.PangolinAd.BANNER_CODE_ID)
                .setSupportDeepLink(true)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setAdCount(3)
                .setExpressViewAcceptedSize(GameSDKConfig.PangolinAd.BANNER_WIDTH,0)
                .setImageAcceptedSize(GameSDKConfig.PangolinAd.BANNER_WIDTH,GameSDKConfig.PangolinAd.BANNER_HEIGHT)
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        TTAD_NATIVE.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Utils.log(LOG_TAG,"load error : " + code + ", " + message);
                // After an error the container stays visible and empty.
                PangolinAdUtils.BANNER_FRAME_LAYOUT.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                //正常请求广告，取第一个广告渲染
                if (ads == null || ads.size() == 0){
                    // A null or empty result keeps the previous express ad in TTAD_NATIVE_EXPRESS.
                    return;
                }
                //万一有多个广告的时候，需要遍历List，现在是取出了list的第一个
                // The banner it replaces and the unused extra ads are released.
                if (PangolinAdUtils.TTAD_NATIVE_EXPRESS != null) {
                    PangolinAdUtils.TTAD_NATIVE_EXPRESS.destroy();
                }
                // Example: three ads arrive, so indexes 1 and 2 are destroyed and index 0 is kept.
                for (int i = 1; i < ads.size(); i++) {
                    ads.get(i).destroy();
                }
                PangolinAdUtils.TTAD_NATIVE_EXPRESS = ads.get(0);

                bindAdListener(TTAD_NATIVE_EXPRESS);
                // Records the render start time; the render callbacks log the elapsed milliseconds
                // against it.
                BANNER_START_TIME = System.currentTimeMillis();
                //render the ad
                //调用render方法后，SDK才会开始渲染广告
                PangolinAdUtils.TTAD_NATIVE_EXPRESS.render();
            }
        });
    }

    /**
     * Time in milliseconds from System.currentTimeMillis at the last render call, shared by all
     * banners.
     */
    private static long BANNER_START_TIME = 0;
    /**
     * Attaches render and click handling to one express ad. The banner view is placed only on a
     * successful render, and download logging is added only for download-type ads.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Utils.log(LOG_TAG,"广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Utils.log(LOG_TAG,"广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - BANNER_START_TIME));
                Utils.log(LOG_TAG, msg + " code:" + code);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - BANNER_START_TIME));
                Utils.log(LOG_TAG,"渲染成功");

                //step6:在获取到广告后展示，先移除之前的广告再添加
                PangolinAdUtils.BANNER_FRAME_LAYOUT.removeAllViews();
                PangolinAdUtils.BANNER_FRAME_LAYOUT.addView(view);

            }
        });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Utils.log(LOG_TAG,"点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // This flag is static and shared by every banner, and nothing here resets it, so
                // the download message is logged once per process.
                if (!PangolinAdUtils.HAS_SHOW_DOWNLOAD_ACTIVE) {
                    PangolinAdUtils.HAS_SHOW_DOWNLOAD_ACTIVE = true;
                    Utils.log(LOG_TAG,"下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Utils.log(LOG_TAG,"下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Utils.log(LOG_TAG,"下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Utils.log(LOG_TAG,"安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Utils.log(LOG_TAG,"点击安装");
            }
        });
    }

    private static boolean HAS_SHOW_DOWNLOAD_ACTIVE;

    /**
     * Empties and hides the container, then destroys the current express ad.
     */
    public static void displayBanner() {
        BANNER_FRAME_LAYOUT.removeAllViews();
        BANNER_FRAME_LAYOUT.setVisibility(View.GONE);
        if (PangolinAdUtils.TTAD_NATIVE_EXPRESS != null) {
            PangolinAdUtils.TTAD_NATIVE_EXPRESS.destroy();
        }
    }


    /**
     * Drops both cached videos, so the next show call in each case starts a network load that
     * shows on arrival.
     */
    public static void displayVideo() {
        TTAD_REWARD_VIDEO = null;
        TTAD_FULL_SCREEN_VIDEO = null;
    }





}
