/*
 * Starts Umeng analytics for a phone device using the UM key and channel stored in
 * GameAdSDKConfig, so setUmKey and GameAdSDKConfig.init must run first.
 */
package com.telderex.lib.yikeadlib.config;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmConfiguration {

    public static void init(Context context) {
        UMConfigure.init(context, GameAdSDKConfig.getUmKey(), GameAdSDKConfig.getCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // 选用AUTO页面采集模式 ，可不进行页面埋点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
