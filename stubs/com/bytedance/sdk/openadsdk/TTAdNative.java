// Stand-in for the Pangolin ad SDK (not served): the loader. Every answer is posted to the main looper; a load
// fails when the device has no connected network, otherwise it gives ads whose views are blank Views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_NETWORK = -2;
    static final String MSG_NO_NETWORK = "network unavailable";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private boolean online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final boolean online = online();
        post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ERROR_NO_NETWORK, MSG_NO_NETWORK);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(slot.rewardAmount, slot.rewardName);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final boolean online = online();
        post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ERROR_NO_NETWORK, MSG_NO_NETWORK);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /** The timeout is not reached: the stand-in answers at the next turn of the main looper. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final boolean online = online();
        post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ERROR_NO_NETWORK, MSG_NO_NETWORK);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(new View(context)));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        final boolean online = online();
        post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ERROR_NO_NETWORK, MSG_NO_NETWORK);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                float density = context.getResources().getDisplayMetrics().density;
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    // The view is laid out at the accepted size, given in dp; a height of 0 follows the content.
                    View view = new View(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.expressWidth * density),
                            slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                    ads.add(new TTNativeExpressAd(view, slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
