/*
 * Performs the client side of login. QQ and WeChat go through ShareSDK authorization, and on
 * completion the platform's exported account data is sent to NetWorksData for the server login;
 * phone and SMS inputs are checked for emptiness and then passed to NetWorksData. Codes reaching
 * the callback are 0 for empty input, 1 for a platform error, 2 for cancel, and 3 for network
 * failures raised later by NetWorksData.
 */
package com.telderex.login.yikeloginlib;

import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class LoginUtils {

    public static void loginQQ(final ResultsInteface resultsInteface) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // The listener is registered before showUser so the authorization result has somewhere to
        // go; onComplete chains straight into the server request.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                NetWorksData.loginQQ(platform.getDb().exportData(), resultsInteface);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                // If the Throwable has no message, string concatenation appends the text null.
                Log.e("11111", "" + throwable.getMessage());
                resultsInteface.error(1, "登录失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                resultsInteface.error(2, "登录取消");



            }
        });
        // The authorization result arrives later through the listener above, not as a return
        // value.
        platform.showUser(null);//授权并获取用户信息
        platform.removeAccount(true);
    }

    public static void loginWechat(final ResultsInteface resultsInteface) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                System.out.println("LoginUtils.onComplete");
                NetWorksData.loginWeatch(platform.getDb().exportData(), resultsInteface);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                resultsInteface.error(1, "登录失败" + throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                resultsInteface.error(2, "登录取消");
            }
        });

        wechat.showUser(null);//授权并获取用户信息
        wechat.removeAccount(true);
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either reports code 0 at
     * once and no request is sent.
     */
    public static void loginSms(String phone, ResultsInteface inteface) {
        if (TextUtils.isEmpty(phone)) {
            inteface.error(0, "手机号为空");
            return;
        }
        NetWorksData.sms(phone, inteface);
    }

    /**
     * phone here holds JSON, not a bare number; NetWorksData.phone parses it.
     */
    public static void loginPhone(String phone, ResultsInteface inteface) {
        if (TextUtils.isEmpty(phone)) {
            inteface.error(0, "手机号为空");
            return;
        }
        NetWorksData.phone(phone, inteface);

    }
}
