// Stand-in for the Pangolin ad SDK (not served): a loaded rewarded video. Showing plays it through at once:
// show, complete, reward granted (or refused after refuseNextReward()), close, all posted to the main looper.
// An ad plays once; showing it again does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private static boolean refuseNextReward;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad server refuses the reward of the next video played. */
    public static synchronized void refuseNextReward() {
        refuseNextReward = true;
    }

    private static synchronized boolean takeRefusal() {
        boolean refuse = refuseNextReward;
        refuseNextReward = false;
        return refuse;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                // Read now, not at show time: callers may set the listener after calling show.
                RewardAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                boolean refused = takeRefusal();
                l.onRewardVerify(!refused, rewardAmount, rewardName, refused ? 1 : 0, refused ? "reward refused" : "");
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
