package com.telderex.lib.yikeadlib.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

/**
 * 穿山甲 SDK 的持有者：init 之后 get() 才有值
 */
public class TTAdManagerHolder {

    /**
     * null until init has run.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Starts the ad SDK with the app id and name held in GameAdSDKConfig.
     */
    public static void init(Context context) {
        // GameAdSDKConfig must already hold the app id and name, since they are read at this call.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(GameAdSDKConfig.getAppId())
                .appName(GameAdSDKConfig.getAppName())
                .build());
    }
}
