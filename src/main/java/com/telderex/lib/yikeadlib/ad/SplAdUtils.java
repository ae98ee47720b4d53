/*
 * Shows a third-party splash ad in a splash Activity, then opens the configured main activity and
 * finishes the splash. showAd resets the flags, creates the ad loader, posts a delayed timeout
 * message, stores the container and context, and calls loadSplashAd. That method either skips the
 * ad, based on a stored preference, or requests it. Its callbacks report statistics events and
 * call goToMainActivity on error, timeout, skip or countdown end. All state is static and shared
 * between calls; onStopAd and onResumeAd let a stopped-then-resumed splash move on to the main
 * screen.
 */
package com.telderex.lib.yikeadlib.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garvotix.ykstatistical.config.DataConfig;
import com.telderex.lib.yikeadlib.SharedPreferencesUtil;
import com.telderex.lib.yikeadlib.Utils;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

/**
 * 开屏广告
 */
public class SplAdUtils {
    //开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 3000;
    private static final String TAG = "SplashActivity";
    /**
     * Only value the timeout handler acts on; any other message code is ignored.
     */
    private static final int MSG_GO_MAIN = 1;

    /**
     * The splash Activity passed to showAd, or null once goToMainActivity has run.
     */
    private static Context context;
    private static boolean mForceGoMain;//强制跳转到主界面
    /**
     * Set as soon as any ad outcome arrives, or the ad is skipped, so the delayed timeout message
     * no longer navigates.
     */
    private static boolean mHasLoaded;//开屏广告是否已经加载
    private static RelativeLayout mSplashContainer;
    private static TTAdNative mTTAdNative;

    /**
     * Receives the MSG_GO_MAIN message that showAd posts AD_TIME_OUT ms ahead.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GO_MAIN) {
                if (!mHasLoaded) {//如果到时间广告还没返回，就直接进入主页
                    goToMainActivity();
                }
            }
        }
    };

    /**
     * 加载开屏广告
     */
    private static void loadSplashAd() {
        // The preference defaults to "1", so the ad is skipped and the main screen opened at once
        // unless another value has been stored.
        if (SharedPreferencesUtil.getData("ad", "1").equals("1")) {
            mHasLoaded = true;
            goToMainActivity();
        } else {
            // A request event is reported before loading; the callbacks later report ERROR or FILL
            // for the same ad id.
            Utils.getEven().setType(DataConfig.getREQ())
                    .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(GameAdSDKConfig.getSplashCodeId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(GameAdSDKConfig.getSplashWidth(), GameAdSDKConfig.getSplashHeight())
                    .build();

            //请求广告,调用开屏广告异步请求接口,对请求回调的广告作渲染处理
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, message);
                    // Marked loaded before navigating so the pending handler message does not act
                    // as well.
                    mHasLoaded = true;
                    Utils.getEven().setType(DataConfig.getERROR())
                            .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();
                    goToMainActivity();
                }

                @MainThread
                @Override
                public void onTimeout() {
                    mHasLoaded = true;
                    // An SDK timeout is reported with the same ERROR event type as a load error.
                    Utils.getEven().setType(DataConfig.getERROR())
                            .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();
                    goToMainActivity();
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.d(TAG, "开屏广告请求成功");
                    mHasLoaded = true;
                    if (ad == null) {
                        return;
                    }
                    Utils.getEven().setType(DataConfig.getFILL())
                            .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();
                    //获取SplashView
                    View view = ad.getSplashView();
                    if (view != null) {
                        // If the handler timeout already navigated, the container has been
                        // cleared, so the view is not added and no interaction listener is set.
                        if (mSplashContainer==null){
                            System.out.println("SplAdUtils.onSplashAdLoad父布局为null");
                            return;
                        }
                        // Clearing first leaves the new ad view as the only child.
                        mSplashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.addView(view);
                    } else {
                        goToMainActivity();
                    }
                    //设置广告互动监听回调
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(TAG, "onAdClicked");
                            // A click only reports an event; moving on after it is handled through
                            // onStopAd and onResumeAd.
                            Utils.getEven().setType(DataConfig.getCLICK())
                                    .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(TAG, "onAdShow");
                            Utils.getEven().setType(DataConfig.getSHOW())
                                    .setAdvertiserAdsId(GameAdSDKConfig.getSplashCodeId()).evenStatistical();

                        }

                        @Override
                        public void onAdSkip() {
                            Log.d(TAG, "onAdSkip");
                            // Skipping and the end of the ad countdown both end the splash the
                            // same way.
                            goToMainActivity();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d(TAG, "onAdTimeOver");
                            goToMainActivity();
                        }
                    });

                }
            }, AD_TIME_OUT);
        }
    }

    /**
     * Requires context to be an Activity (showAd stores it); the cast throws ClassCastException
     * otherwise. Runs once per showAd: it releases the splash screen, so a later timeout, skip or
     * resume does nothing.
     */
    private static void goToMainActivity() {
        if (context == null) {
            return;
        }
        // The target activity class comes from GameAdSDKConfig.getCls().
        Intent intent = new Intent(context, GameAdSDKConfig.getCls());
        context.startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        ((Activity) context).finish();
        // Clearing the statics drops the references to the Activity and its views, and makes any
        // repeat call return at the null check.
        context = null;
        mSplashContainer = null;
        mTTAdNative = null;
    }

    /**
     * Acts only after onStopAd has set the flag.
     */
    public static void onResumeAd() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            // Passing null removes every pending message on this handler, including the timeout,
            // so it cannot fire later.
            handler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
    }

    /**
     * The flag stays set until showAd starts the next splash.
     */
    public static void onStopAd() {
        mForceGoMain = true;
    }

    /**
     * 展示开屏广告
     */
    public static void showAd(RelativeLayout splashContainer, Context splashContext) {
        // A splash shown again in this process starts from fresh flags.
        mHasLoaded = false;
        mForceGoMain = false;
        //创建TTAdNative对象,用于调用广告SDK的广告加载相关接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(splashContext);
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);//设置3秒超时退出，防止加载不出来时间过长用户等待
        // Context and container are stored before loadSplashAd because the skip path navigates
        // synchronously and needs them.
        mSplashContainer = splashContainer;
        context = splashContext;
        loadSplashAd();
    }
}
