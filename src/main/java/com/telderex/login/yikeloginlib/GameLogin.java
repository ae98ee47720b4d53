/*
 * Login entry points called from the game: each method starts a LoginUtils flow and, on success,
 * forwards the server's response string to JavaScript through CocosCallback.callBack under the
 * caller's type. On any error only a fixed toast is shown; the script side is not notified, and
 * the error code and message are dropped. loginSms shows a second toast after forwarding its
 * result.
 */
package com.telderex.login.yikeloginlib;

import android.util.Log;

import com.telderex.lib.GameSDK;
import com.telderex.lib.yikeadlib.callback.CocosCallback;

public class GameLogin {

    public static void loginQQ(final String type) {
        LoginUtils.loginQQ(new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                GameSDK.showToast("登录失败");
            }

            @Override
            public void successful(String s) {
                // Runs on an OkHttp worker thread when the login request finishes; callBack itself
                // moves the script call onto the GL thread.
                CocosCallback.callBack(type, s);
            }
        });
    }

    public static void loginWeatch(final String type) {
        LoginUtils.loginWechat(new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                GameSDK.showToast("登录失败");

            }

            @Override
            public void successful(String s) {

                CocosCallback.callBack(type, s);
            }
        });
    }

    /**
     * s is a JSON string that NetWorksData.phone parses into PhoneBean for the phone number and
     * SMS code.
     */
    public static void loginPhone(final String type, String s) {
        Log.e("GameLogin", "loginPhone");
        LoginUtils.loginPhone(s, new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                GameSDK.showToast("登录失败");

            }

            @Override
            public void successful(String s) {

                CocosCallback.callBack(type, s);

            }
        });
    }

    /**
     * s is the bare phone number, posted as the phone field.
     */
    public static void loginSms(final String type, String s) {
        LoginUtils.loginSms(s, new ResultsInteface() {
            @Override
            public void error(int code, String errorMsg) {
                GameSDK.showToast("发送验证码失败");

            }

            @Override
            public void successful(String s) {
                CocosCallback.callBack(type, s);
                GameSDK.showToast("发送验证码成功");

            }
        });
    }
}
