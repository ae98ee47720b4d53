/*
 * Requests, shows and removes rewarded video, full-screen video, splash, banner and interstitial
 * ads through the ad SDK's TTAdNative. Requests, fills, shows, clicks and errors are reported
 * through Utils.getEven(), and outcomes go back to the game through CocosCallback.callBack as "1"
 * or "2". All state is static: the preloaded video ads, the current banner, the two ad containers,
 * and the caller type strings that later callbacks read. Each video type is loaded then shown: its
 * show method plays a cached ad if one is held, or else loads with isShow true, and closing a
 * video preloads the next one under type "-1". BANNER_FRAME_LAYOUT and SPLASH_FRAME_LAYOUT must be
 * assigned before the banner and splash methods run.
 */
package com.telderex.lib.yikeadlib.ad;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garvotix.ykstatistical.config.DataConfig;
import com.telderex.lib.yikeadlib.Utils;
import com.telderex.lib.yikeadlib.callback.CocosCallback;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

import java.util.List;

public class PangolinAdUtils {
    /**
     * The same 3000 ms is used twice: as the load timeout passed to loadSplashAd, and as the delay
     * of the DISPLAY_SPLASHAD fallback message.
     */
    private static final int SPLASHAD_TIME_OUT = 3000; //开屏广告加载超时时间,单位ms
    /**
     * Message code for the delayed splash fallback that SPLASH_HANDLER handles.
     */
    private static final int DISPLAY_SPLASHAD = 1;
    public static String LOG_TAG = "PangolinAdUtils";
    /**
     * Shared by the splash and banner loads, so each loadSplashAd or loadBannerAd call replaces
     * the instance the other one created.
     */
    private static TTAdNative TTAD_NATIVE;
    /**
     * The banner on screen or being rendered. It is destroyed when a newer banner load arrives or
     * when displayBanner runs.
     */
    private static TTNativeExpressAd TTAD_NATIVE_EXPRESS;
    /**
     * Null until initBANNER_FRAME_LAYOUT runs. loadBannerAd, its callbacks and displayBanner all
     * dereference it.
     */
    public static RelativeLayout BANNER_FRAME_LAYOUT;
    /**
     * It has no initializer here, so it must be assigned before loadSplashAd or displaySplashAd
     * runs.
     */
    public static FrameLayout SPLASH_FRAME_LAYOUT;

    /**
     * Preloaded rewarded ad, where null means none is ready. It is cleared whenever an ad is shown
     * and by displayVideo.
     */
    private static TTRewardVideoAd TTAD_REWARD_VIDEO;
    private static TTAdNative TTAD_NATIVE_REWARD_VIDEO;
    public static Integer ACTION_AD_LOAD = 1;
    public static Integer ACTION_AD_SHOW = 2;
    /**
     * Set to true by a splash load result or error. The delayed fallback message only hides the
     * splash while this is still false.
     */
    private static boolean SPLASHAD_HAS_LOADED = false;
    private static TTAdNative TTAD_NATIVE_FULL_SCREEN_VIDEO;
    private static TTFullScreenVideoAd TTAD_FULL_SCREEN_VIDEO;
    /**
     * When the fallback message arrives and no splash has loaded or failed yet, the splash
     * container is hidden and emptied. This keeps a slow or silent load from leaving the container
     * up.
     */
    private static WeakHandler SPLASH_HANDLER = new WeakHandler(new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {
            switch (msg.what) {
                case DISPLAY_SPLASHAD:
                    if (!SPLASHAD_HAS_LOADED) {
                        displaySplashAd();
                    }
            }
        }
    });
    /**
     * Taken just before the banner is rendered, so the render logs show the elapsed milliseconds.
     */
    private static long BANNER_START_TIME = 0;
    private static boolean HAS_SHOW_DOWNLOAD_ACTIVE = false;
    /**
     * "-1" is the type used by background preloads. The show and load methods overwrite it, and
     * the close and error callbacks read it back.
     */
    private static String FULL_VIDEO_TYPE = "-1";
    private static String REWARD_VIDEO_TYPE = "-1";

    /**
     * Loads a rewarded video. With isShow true it plays the ad as soon as it loads, and with false
     * it keeps the ad in TTAD_REWARD_VIDEO for showRewardVideoAd. A load error answers "2" to the
     * type given here.
     */
    public static void loadRewardVideoAd(final Boolean isShow, final String type) {
        Log.e("Adlog", "loadRewardVideoAd==================================");
        // The request is counted before the manager check, so a request is recorded even when no
        // manager is available.
        Utils.getEven().setType(DataConfig.getREQ()).setAdvertiserAdsId(GameAdSDKConfig.getRewardVideoCodeId()).evenStatistical();
        // Saved before the load starts, because the reward callbacks read REWARD_VIDEO_TYPE and
        // not the argument.
        REWARD_VIDEO_TYPE = type;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // With no manager the method returns without any CocosCallback, so the caller gets no
        // answer.
        if (ttAdManager == null) {
            return;
        }
        ttAdManager.requestPermissionIfNecessary(GameAdSDKConfig.getActivity());
        // A fresh TTAdNative is made for each load and kept in its own field, apart from the
        // splash and banner instance.
        TTAD_NATIVE_REWARD_VIDEO = ttAdManager.createAdNative(GameAdSDKConfig.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GameAdSDKConfig.getRewardVideoCodeId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setDownloadType(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(GameAdSDKConfig.getRewardVideoWidth(), GameAdSDKConfig.getRewardVideoHeight())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
                .build();
        //请求广告
        TTAD_NATIVE_REWARD_VIDEO.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Answers the captured load-time type. For a background preload after a close, that
            // type is "-1".
            @Override
            public void onError(int code, String message) {
                Log.e("Adlog", "Callback --> rewardVideoAd onError");
                Utils.logMessg("PangolinAdUtils.onError" + message);
                Utils.getEven().setType(DataConfig.getERROR()).setAdvertiserAdsId(GameAdSDKConfig.getRewardVideoCodeId()).evenStatistical();
                CocosCallback.callBack(type, "2");

            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.e("Adlog", "Callback --> rewardVideoAd onRewardVideoCached");
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e("Adlog", "Callback --> rewardVideoAd onRewardVideoCached");
            }

            //视频广告加载成功的回调，在此回调后，展示广告。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("Adlog", "Callback --> rewardVideoAd onRewardVideoAdLoad");
                // The ad is cached before its listener is attached, so a showRewardVideoAd call
                // made from now on uses it.
                TTAD_REWARD_VIDEO = ad;
                Utils.getEven().setType(DataConfig.getFILL()).setAdvertiserAdsId(GameAdSDKConfig.getRewardVideoCodeId()).evenStatistical();
                // The listener is attached before any show on the isShow path, so the show, click
                // and reward events of that playback are reported.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("Adlog", "Callback --> rewardVideoAd show");
                        Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId(GameAdSDKConfig.getRewardVideoCodeId()).evenStatistical();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("Adlog", "Callback --> rewardVideoAd bar click");
                        Utils.getEven().setType(DataConfig.getCLICK()).setAdvertiserAdsId(GameAdSDKConfig.getRewardVideoCodeId()).evenStatistical();
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("Adlog", "Callback --> rewardVideoAd close");
                        // Preloads the next ad without showing it. Since the load resets
                        // REWARD_VIDEO_TYPE to "-1", any reward callback that arrives after this
                        // call is addressed to "-1".
                        loadRewardVideoAd(false, "-1");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("Adlog", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("Adlog", "Callback --> rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e("Adlog", "Callback --> rewardVideoAd onRewardVerify 333333333333");
                        // Reward result "1" ("2" when not verified) is sent to the type saved in
                        // REWARD_VIDEO_TYPE, not to the load-time type. A later showRewardVideoAd
                        // call therefore redirects the reward to its own type.
                        CocosCallback.callBack(REWARD_VIDEO_TYPE, rewardVerify ? "1" : "2");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e("Adlog", "Callback --> rewardVideoAd onRewardVerify 555555555555");
                        // Only a verified reward without an error code reports "1".
                        CocosCallback.callBack(REWARD_VIDEO_TYPE, rewardVerify && errorCode == 0 ? "1" : "2");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("Adlog", "Callback --> rewardVideoAd onSkippedVideo");
                    }

                });
                // Show-on-load path from showRewardVideoAd. The reference is dropped at once, so
                // the next show call starts a fresh load instead of replaying this ad.
                if (isShow) {
                    TTAD_REWARD_VIDEO.showRewardVideoAd(GameAdSDKConfig.getActivity());
                    TTAD_REWARD_VIDEO = null;
                }
            }
        });
    }

    /**
     * Records the type first, so reward callbacks answer this caller whether a cached ad plays or
     * a new load starts. With no cached ad, it loads with isShow true.
     */
    public static void showRewardVideoAd(String type) {
        REWARD_VIDEO_TYPE = type;
        if (TTAD_REWARD_VIDEO == null) {
            loadRewardVideoAd(true, type);
        } else {
            // A shown ad is dropped, so it is never shown twice; onAdClose preloads the next one.
            TTAD_REWARD_VIDEO.showRewardVideoAd(GameAdSDKConfig.getActivity());
            TTAD_REWARD_VIDEO = null;
        }
    }

    /**
     * Makes the splash container visible, arms the timeout fallback, then requests a splash. An
     * error, a timeout, a skip, the countdown ending, a missing splash view or the fallback all
     * end in displaySplashAd.
     */
    public static void loadSplashAd() {
        SPLASH_FRAME_LAYOUT.setVisibility(View.VISIBLE);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            return;
        }
        // The result replaces the shared TTAD_NATIVE instance that loadBannerAd also writes.
        TTAD_NATIVE = ttAdManager.createAdNative(GameAdSDKConfig.getActivity());
        //超时后若开屏广告仍未加载，则关闭开屏
        SPLASH_HANDLER.sendEmptyMessageDelayed(DISPLAY_SPLASHAD, SPLASHAD_TIME_OUT);
        AdSlot adSlot = new AdSlot.Builder()
                .setDownloadType(1)
                .setCodeId(GameAdSDKConfig.getSplashCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(GameAdSDKConfig.getSplashWidth(), GameAdSDKConfig.getSplashHeight())
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTAD_NATIVE.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Marks the splash as handled so the fallback does nothing, although
                // displaySplashAd already removes the pending message.
                SPLASHAD_HAS_LOADED = true;
                displaySplashAd();
            }

            @MainThread
            @Override
            public void onTimeout() {
                displaySplashAd();
            }


            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                SPLASHAD_HAS_LOADED = true;
                // Cancels the fallback so a splash that is already showing is not hidden by the
                // 3000 ms timer.
                SPLASH_HANDLER.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                View splashView = ad.getSplashView();
                if (splashView != null) {
                    // Emptied first so the container holds at most one splash view.
                    SPLASH_FRAME_LAYOUT.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    SPLASH_FRAME_LAYOUT.addView(splashView);
                } else {
                    // A loaded ad without a view has nothing to show, so the splash is ended at
                    // once.
                    displaySplashAd();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        displaySplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        displaySplashAd();
                    }
                });
            }
        }, SPLASHAD_TIME_OUT);
    }

    /**
     * Ends the splash: it cancels any pending fallback message, then hides and empties the
     * container. Calling it again has the same effect as calling it once.
     */
    private static void displaySplashAd() {
        SPLASH_HANDLER.removeCallbacksAndMessages(null);
        SPLASH_FRAME_LAYOUT.setVisibility(View.GONE);
        SPLASH_FRAME_LAYOUT.removeAllViews();
    }

    /**
     * Loads a full-screen video. With isShow true it plays the ad once it loads, and with false it
     * keeps the ad in TTAD_FULL_SCREEN_VIDEO for showFullScreenVideoAd.
     */
    public static void loadFullScreenVideoAd(final Boolean isShow, final String type) {
        Utils.getEven().setType(DataConfig.getREQ()).setAdvertiserAdsId(GameAdSDKConfig.getFullScreenVideoCodeId()).evenStatistical();
        // Stored statically because the close and error callbacks read FULL_VIDEO_TYPE rather than
        // the captured argument.
        FULL_VIDEO_TYPE = type;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // With no manager the method returns without any CocosCallback.
        if (ttAdManager == null) {
            return;
        }
        ttAdManager.requestPermissionIfNecessary(GameAdSDKConfig.getActivity());
        TTAD_NATIVE_FULL_SCREEN_VIDEO = ttAdManager.createAdNative(GameAdSDKConfig.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setDownloadType(1)
                .setCodeId(GameAdSDKConfig.getFullScreenVideoCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(GameAdSDKConfig.getFullVideoWidth(), GameAdSDKConfig.getFullVideoHeight())
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
                .build();
        //请求广告
        TTAD_NATIVE_FULL_SCREEN_VIDEO.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Utils.getEven().setType(DataConfig.getERROR()).setAdvertiserAdsId(GameAdSDKConfig.getFullScreenVideoCodeId()).evenStatistical();
                // Reads FULL_VIDEO_TYPE, so if showFullScreenVideoAd runs while this load is
                // pending, the error goes to that newer caller.
                CocosCallback.callBack(FULL_VIDEO_TYPE, "2");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                Utils.getEven().setType(DataConfig.getFILL()).setAdvertiserAdsId(GameAdSDKConfig.getFullScreenVideoCodeId()).evenStatistical();
                // Cached so a later showFullScreenVideoAd can play it without loading.
                TTAD_FULL_SCREEN_VIDEO = ad;

                // Show-on-load path. The reference is cleared so the cached-ad branch of
                // showFullScreenVideoAd cannot play this ad a second time.
                if (isShow) {
                    TTAD_FULL_SCREEN_VIDEO.showFullScreenVideoAd(GameAdSDKConfig.getActivity());
                    TTAD_FULL_SCREEN_VIDEO = null;
                }


                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId(GameAdSDKConfig.getFullScreenVideoCodeId()).evenStatistical();

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Utils.getEven().setType(DataConfig.getCLICK()).setAdvertiserAdsId(GameAdSDKConfig.getFullScreenVideoCodeId()).evenStatistical();

                    }

                    @Override
                    public void onAdClose() {
                        // "1" must go out before the preload below, because the preload sets
                        // FULL_VIDEO_TYPE to "-1" and the answer would then reach "-1" instead of
                        // the caller.
                        TTAD_FULL_SCREEN_VIDEO = null;
                        CocosCallback.callBack(FULL_VIDEO_TYPE, "1");
                        loadFullScreenVideoAd(false, "-1");
                    }

                    @Override
                    public void onVideoComplete() {
                        // The reference is dropped once playback completes, so this ad is never
                        // reused from the cache.
                        TTAD_FULL_SCREEN_VIDEO = null;
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skipped video is dropped the same way as a completed one.
                        TTAD_FULL_SCREEN_VIDEO = null;
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });

    }

    /**
     * Saves the type for the close and error callbacks. It then plays the cached ad and drops it,
     * or loads one with isShow true when none is cached.
     */
    public static void showFullScreenVideoAd(String type) {
        FULL_VIDEO_TYPE = type;
        if (TTAD_FULL_SCREEN_VIDEO == null) {
            loadFullScreenVideoAd(true, type);
        } else {
            TTAD_FULL_SCREEN_VIDEO.showFullScreenVideoAd(GameAdSDKConfig.getActivity());
            TTAD_FULL_SCREEN_VIDEO = null;
        }
    }

    /**
     * Shows the banner container, clears it, and requests three banner ads. The size is given in
     * dp, converted from the configured pixels. Only the first ad is rendered, and bindAdListener
     * puts its view in the container and answers "1" once rendering succeeds.
     */
    public static void loadBannerAd(String type) {
        BANNER_FRAME_LAYOUT.setVisibility(View.VISIBLE);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            return;
        }
        TTAD_NATIVE = ttAdManager.createAdNative(GameAdSDKConfig.getActivity());
        // The old banner view is removed at once, so the area stays empty until the new banner
        // renders.
        BANNER_FRAME_LAYOUT.removeAllViews();
        Utils.getEven().setType(DataConfig.getREQ()).setAdvertiserAdsId(GameAdSDKConfig.getBannerCodeId()).evenStatistical();
        AdSlot adSlot = new AdSlot.Builder()
                .setDownloadType(1)
                .setCodeId(GameAdSDKConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(px2dip(GameAdSDKConfig.getBannerWidth()), px2dip(GameAdSDKConfig.getBannerHeight())) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(GameAdSDKConfig.getBannerWidth(), GameAdSDKConfig.getBannerHeight())
                .build();
        TTAD_NATIVE.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                BANNER_FRAME_LAYOUT.removeAllViews();
                // Answers the captured type, so each loadBannerAd call gets its own error result.
                CocosCallback.callBack(type, "2");
                Utils.getEven().setType(DataConfig.getERROR()).setAdvertiserAdsId(GameAdSDKConfig.getBannerCodeId()).evenStatistical();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns with no CocosCallback and no fill event.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Utils.getEven().setType(DataConfig.getFILL()).setAdvertiserAdsId(GameAdSDKConfig.getBannerCodeId()).evenStatistical();
                // Three ads are requested, but only the first one is used; the unused ones and the
                // banner it replaces are released.
                if (TTAD_NATIVE_EXPRESS != null) {
                    TTAD_NATIVE_EXPRESS.destroy();
                }
                for (int i = 1; i < ads.size(); i++) {
                    ads.get(i).destroy();
                }
                TTAD_NATIVE_EXPRESS = ads.get(0);
                // 30 * 1000 = 30000 ms between the banner's slides.
                TTAD_NATIVE_EXPRESS.setSlideIntervalTime(30 * 1000);
                // The listener is bound before render() so the render success or failure callback
                // is caught.
                bindAdListener(TTAD_NATIVE_EXPRESS, type);
                BANNER_START_TIME = System.currentTimeMillis();
                TTAD_NATIVE_EXPRESS.render();
            }
        });
    }

    /**
     * Reports banner clicks and answers the render result to type. A download listener is added
     * only when the ad's interaction type is download. Inside onAdClicked and onAdShow, the int
     * parameter named type hides the String, but the two render callbacks use the String passed in
     * here.
     */
    private static void bindAdListener(TTNativeExpressAd ad, String type) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Utils.getEven().setType(DataConfig.getCLICK()).setAdvertiserAdsId(GameAdSDKConfig.getBannerCodeId()).evenStatistical();

            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("PangolinAdUtils.onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - BANNER_START_TIME));
                // A render failure answers "2" and leaves the container empty, as loadBannerAd
                // already cleared it.
                CocosCallback.callBack(type, "2");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - BANNER_START_TIME));
                CocosCallback.callBack(type, "1");
                Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId(GameAdSDKConfig.getBannerCodeId()).evenStatistical();
                // Replaces any view still in the container with the newly rendered banner.
                BANNER_FRAME_LAYOUT.removeAllViews();
                BANNER_FRAME_LAYOUT.addView(view);
            }
        });
        //如果是下载类型的广告，可以注册下载监听器
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set on the first active-download progress event. Later events leave it true.
                if (!HAS_SHOW_DOWNLOAD_ACTIVE) {
                    HAS_SHOW_DOWNLOAD_ACTIVE = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Hides and empties the banner container, then destroys the current banner ad.
     */
    public static void displayBanner() {
        BANNER_FRAME_LAYOUT.removeAllViews();
        BANNER_FRAME_LAYOUT.setVisibility(View.GONE);
        if (TTAD_NATIVE_EXPRESS != null) {
            TTAD_NATIVE_EXPRESS.destroy(); //调用destroy()方法释放
        }
    }

    /**
     * Drops both cached video ads without destroying them, so the next show call of either type
     * starts a fresh load.
     */
    public static void displayVideo() {
        TTAD_REWARD_VIDEO = null;
        TTAD_FULL_SCREEN_VIDEO = null;

    }

    /**
     * Loads the interstitial and shows it once rendered; no ad is kept for later. Result "2" is
     * sent on load error or render failure and "1" on dismiss.
     */
    public static void InteractionAd(String type) {
        // The request is counted before the manager check, so a missing manager still records it.
        Utils.getEven().setType(DataConfig.getREQ()).setAdvertiserAdsId(GameAdSDKConfig.getInteractionAdId()).evenStatistical();
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager == null) {
            return;
        }
        // A local TTAdNative. Nothing from an interstitial load is kept in static state.
        TTAdNative ttAdNative = ttAdManager.createAdNative(GameAdSDKConfig.getActivity());
        ttAdManager.requestPermissionIfNecessary(GameAdSDKConfig.getActivity());
        //请求广告
        ttAdNative.loadInteractionExpressAd(new AdSlot.Builder()
                .setDownloadType(1)
                .setCodeId(GameAdSDKConfig.getInteractionAdId())
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(px2dip(GameAdSDKConfig.getInteractionWidth()), px2dip(GameAdSDKConfig.getInteractionHeight())) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(GameAdSDKConfig.getInteractionAdWidth(), GameAdSDKConfig.getInteractionAdHeight())
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Utils.logMessg("插屏广告失败" + code + "::" + message);
                Utils.getEven().setType(DataConfig.getERROR()).setAdvertiserAdsId(GameAdSDKConfig.getInteractionAdId()).evenStatistical();
                CocosCallback.callBack(type, "2");
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns with no answer to the caller.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Utils.logMessg("插屏广告成功");
                Utils.getEven().setType(DataConfig.getFILL()).setAdvertiserAdsId(GameAdSDKConfig.getInteractionAdId()).evenStatistical();
                // Only one ad is requested, and the first one in the list is the one used.
                TTNativeExpressAd mTTAd = ads.get(0);
                // The ad is shown once it has rendered; a render failure answers "2".
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        CocosCallback.callBack(type, "1");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        CocosCallback.callBack(type, "2");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The interstitial appears only after rendering succeeds. Its dismissal
                        // then answers "1".
                        mTTAd.showInteractionExpressAd(GameAdSDKConfig.getActivity());
                    }

                    @Override
                    public void onAdClicked(View view, int interactionType) {
                        Utils.getEven().setType(DataConfig.getCLICK()).setAdvertiserAdsId(GameAdSDKConfig.getInteractionAdId()).evenStatistical();
                    }

                    @Override
                    public void onAdShow(View view, int interactionType) {
                        Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId(GameAdSDKConfig.getInteractionAdId()).evenStatistical();
                    }
                });
                //调用render方法后，会回调renderSuccess或者renderFail方法
                mTTAd.render();
            }
        });

    }


    /**
     * Passes the caller's type to SplCocoslAdUtils.showAd. No callback is sent from here.
     */
    public static void showSplashAd(String type) {
        SplCocoslAdUtils.showAd(type);
    }

    public static void getSplashAdstate(String type) {
        // Answers "1" when SplCocoslAdUtils.isIsShowad() returns true, and "2" otherwise.
        CocosCallback.callBack(type, SplCocoslAdUtils.isIsShowad() ? "1" : "2");
    }

    public static void displayImagview(String type) {
        // Always answers "1" after the call, whatever it did.
        SplCocoslAdUtils.displayImagview();
        CocosCallback.callBack(type, "1");
    }

    /**
     * Divides the pixel value by the display density and adds 0.5 before truncating, which rounds
     * to the nearest dp for positive values. For example, 300 px at density 2.75 gives 109.09 +
     * 0.5 = 109.59, which becomes 109 dp. It needs GameAdSDKConfig.getActivity() to be non-null.
     */
    private static int px2dip(float pxValue) {
        final float scale = GameAdSDKConfig.getActivity().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Creates the banner container: full width, as tall as its content, and aligned to the bottom
     * of GameAdSDKConfig.getRelativeLayout(). It must run before loadBannerAd. Calling it again
     * adds a second container and points the field at the new one.
     */
    public static void initBANNER_FRAME_LAYOUT() {
        BANNER_FRAME_LAYOUT = new RelativeLayout(GameAdSDKConfig.getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        BANNER_FRAME_LAYOUT.setY(0);
        BANNER_FRAME_LAYOUT.setX(0);
        BANNER_FRAME_LAYOUT.setLayoutParams(params);
        GameAdSDKConfig.getRelativeLayout().addView(BANNER_FRAME_LAYOUT);
    }

}
