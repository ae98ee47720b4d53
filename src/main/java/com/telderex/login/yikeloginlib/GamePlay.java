/*
 * Payment entry points: each method sets toPay, asks NetWorksData for a WeChat or Alipay pre-order
 * built from the JSON in s, and on success sends the order id to JavaScript via CocosCallback.
 * Failures are logged with their code and message and shown as a toast.
 */
package com.telderex.login.yikeloginlib;

import android.util.Log;

import com.telderex.lib.GameSDK;
import com.telderex.lib.yikeadlib.callback.CocosCallback;

public class GamePlay {

    /**
     * Set true by both methods and never reset in this class.
     */
    public static boolean toPay;

    public static void wxPlay(final String type, String s) {
        toPay = true;
        NetWorksData.wxPerOrder(s, new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                Log.e("GamePlay", "wxPlay  code : " + code + "  msg:  " + errorMsg);
                GameSDK.showToast("支付失败");
            }

            @Override
            public void successful(String s) {
                Log.e("GameLogin", "wxPlay  str " + s);

                // s is the order id; NetWorksData calls successful just before launching the
                // payment, so this does not report whether payment went through.
                CocosCallback.callBack(type, s);
            }
        });
    }

    public static void aliPlay(final String type, String s) {
        toPay = true;

        NetWorksData.aliPayPerOrder(s, new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                Log.e("GamePlay", "aliPlay  code : " + code + "  msg:  " + errorMsg);

                GameSDK.showToast("支付失败");

            }

            @Override
            public void successful(String s) {
                Log.e("GameLogin", "aliPlay  str " + s);

                CocosCallback.callBack(type, s);
            }
        });
    }
}
