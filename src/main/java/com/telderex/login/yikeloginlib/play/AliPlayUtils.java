/*
 * payV2 blocks until the payment flow ends, so it runs on a new thread. The result map is only
 * logged and never returned to the caller.
 */
package com.telderex.login.yikeloginlib.play;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.telderex.lib.yikeadlib.Utils;

import java.util.Map;

public class AliPlayUtils {

    /**
     * 在子线程中拉起支付宝支付，并打印支付结果。
     */
    public static void aliPlay(final Activity activity, final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                Utils.logMessg("支付宝支付结果" + result);
            }
        }).start();
    }
}
