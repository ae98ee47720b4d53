/*
 * Sends a result from Java to the game's JavaScript: callBack builds a nativeCallback('type',
 * 'data') statement, and jsb queues it on the Cocos GL thread, where the bridge evaluates it.
 * Calls whose type equals SKIP are dropped before any script is built. jsb needs GameAdSDKConfig
 * to hold an Activity that is a Cocos2dxActivity.
 */
package com.telderex.lib.yikeadlib.callback;

import com.telderex.lib.yikeadlib.Utils;
import com.telderex.lib.yikeadlib.config.CocoConfiguration;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosCallback {

    public static void callBack(String type, String data) {
        if (CocoConfiguration.SKIP.equals(type)) {
            Utils.logMessg("不通知");
            return;
        }
        // escape the payload so it stays inside the single-quoted JS string
        final String safeData = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Null data ends up as the text null inside the quotes, e.g. nativeCallback('1', 'null');
        final String jsb = "nativeCallback('" + type + "', '" + safeData + "');";
        jsb(jsb);
    }

    public static void jsb(final String jsb) {
        ((Cocos2dxActivity) GameAdSDKConfig.getActivity()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Utils.logMessg(jsb);
                Cocos2dxJavascriptJavaBridge.evalString(jsb);
            }
        });
    }
}
