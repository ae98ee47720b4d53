/*
 * Posts login, SMS and payment pre-order forms to the NetConfig endpoints over one shared
 * OkHttpClient and reports results through ResultsInteface. Every request is enqueued, so each
 * method returns at once and its callback later runs on an OkHttp worker thread. Login and SMS
 * methods hand the raw response body to successful whatever its HTTP status, while the two payment
 * methods parse it, report the order id on code 1, then start the WeChat or Alipay payment.
 * Transport failures are reported as code 3 for login and SMS and code 0 for payment.
 */
package com.telderex.login.yikeloginlib;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.telderex.login.yikeloginlib.bean.AliPlayBean;
import com.telderex.login.yikeloginlib.bean.PhoneBean;
import com.telderex.login.yikeloginlib.bean.PlayConfigBean;
import com.telderex.login.yikeloginlib.bean.UserQqbean;
import com.telderex.login.yikeloginlib.bean.WxPlayBean;
import com.garvotix.ykstatistical.config.DataConfig;
import com.telderex.login.yikeloginlib.config.GameConfig;
import com.telderex.login.yikeloginlib.config.NetConfig;
import com.telderex.login.yikeloginlib.play.AliPlayUtils;
import com.telderex.login.yikeloginlib.play.WxPlayUtils;
import com.telderex.login.yikeloginlib.utils.SSLSocketClient;
import com.garvotix.ykstatistical.SignInterceptor;
import com.telderex.lib.yikeadlib.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWorksData {

    /**
     * Created by getClient on first use and then reused by every request in this class.
     */
    private static OkHttpClient client;
    private static String imei = "";

    public static OkHttpClient getClient() {
        if (client == null) {

            // SignInterceptor runs on each request sent through this client, and the factory from
            // SSLSocketClient is used for its HTTPS connections.
            client = new OkHttpClient().newBuilder()
                    .addInterceptor(new SignInterceptor())
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                    .build();
        }

        return client;
    }

    /**
     * u is the account JSON exported from the ShareSDK QQ database; fastjson parses it into
     * UserQqbean on the calling thread before any network work.
     */
    public static void loginQQ(String u, final ResultsInteface resultsInteface) {

        UserQqbean userQqbean = JSON.parseObject(u, UserQqbean.class);
        FormBody body = new FormBody.Builder()
                .add("uuid", DeviceUtils.getUniqueDeviceId())
                .add("gender", userQqbean.getGender())
                .add("icon", userQqbean.getIcon())
                .add("userID", userQqbean.getUserID())
                .add("token", userQqbean.getToken())
                .add("expiresIn", userQqbean.getExpiresIn() + "")
                .add("channel", DataConfig.getChannel())
                .add("pack_name", DataConfig.getPackname())
                .add("nickname", userQqbean.getNickname())
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.qqLogin)
                .post(body)
                .build();


        // enqueue returns immediately; exactly one of onFailure or onResponse later runs on an
        // OkHttp thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());
                resultsInteface.error(3, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it can be read only
                // once per response.
                String str = response.body().string();

                Utils.logMessg("网络成功" + str);

                // onResponse fires for any HTTP status, so an error page also arrives here and the
                // caller must inspect the text.
                resultsInteface.successful(str);
            }
        });
    }

    /**
     * str is the WeChat account JSON from ShareSDK, sent unparsed as wx_info.
     */
    public static void loginWeatch(String str, final ResultsInteface resultsInteface) {
        FormBody body = new FormBody.Builder()
                .add("uuid", DeviceUtils.getUniqueDeviceId())
                .add("wx_info", str)
                .add("channel", DataConfig.getChannel())
                .add("pack_name", DataConfig.getPackname())
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.weatchLogin)
                .post(body)
                .build();

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());


                resultsInteface.error(3, "网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();

                Utils.logMessg("网络成功" + str);

                resultsInteface.successful(str);
            }
        });

    }

    /**
     * Only the phone field is sent here; unlike the login calls, there is no uuid, channel or
     * pack_name.
     */
    public static void sms(String str, final ResultsInteface resultsInteface) {
        FormBody body = new FormBody.Builder()
                .add("phone", str)
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.smsLogin)
                .post(body)
                .build();


        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());


                resultsInteface.error(3, "网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();

                Utils.logMessg("网络成功" + str);

                resultsInteface.successful(str);
            }
        });


    }

    /**
     * u is JSON parsed into PhoneBean; its sms value is posted under the name code.
     */
    public static void phone(String u, final ResultsInteface resultsInteface) {

        PhoneBean phoneBean = JSON.parseObject(u, PhoneBean.class);
        FormBody body = new FormBody.Builder()
                .add("phone", phoneBean.getPhone())
                .add("code", phoneBean.getSms())
                .add("channel", DataConfig.getChannel())
                .add("pack_name", DataConfig.getPackname())
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.phoneLogin)
                .post(body)
                .build();


        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());


                resultsInteface.error(3, "网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();

                Utils.logMessg("网络成功" + str);

                resultsInteface.successful(str);
            }
        });
    }


    /**
     * playJson carries recharge_id and token, parsed into PlayConfigBean before the request is
     * built.
     */
    public static void wxPerOrder(String playJson, final ResultsInteface resultsInteface) {

        PlayConfigBean playConfig = JSON.parseObject(playJson, PlayConfigBean.class);

        FormBody body = new FormBody.Builder()
                .add("recharge_id", playConfig.getRecharge_id())
                .add("token", playConfig.getToken())

                .add("channel", DataConfig.getChannel())
                .add("pack_name", DataConfig.getPackname())
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.wxPerOrder)
                .post(body)
                .build();

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());


                // Payment transport failures use code 0, the same code LoginUtils uses for an
                // empty phone number.
                resultsInteface.error(0, "网络失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Utils.logMessg("网络成功" + str);
                WxPlayBean wxPlayBean = JSON.parseObject(str, WxPlayBean.class);

                // Only code 1 counts as success; any other code, e.g. 2, is passed on as error(2,
                // ...) with a fixed message.
                if (1 == wxPlayBean.getCode()) {
                    // The order id is reported before WxPlayUtils.playWx opens the payment, so the
                    // caller learns the order, not the payment outcome.
                    resultsInteface.successful(wxPlayBean.getData().getOrder().getOrder_id());

                    // The whole parsed server reply is handed over, not just the order id.
                    WxPlayUtils.playWx(wxPlayBean);

                } else {

                    resultsInteface.error(wxPlayBean.getCode(), "服务器出错");

                }


            }
        });

    }

    /**
     * Same flow as wxPerOrder, with the Alipay endpoint and reply shape.
     */
    public static void aliPayPerOrder(String playJson, final ResultsInteface resultsInteface) {

        PlayConfigBean playConfig = JSON.parseObject(playJson, PlayConfigBean.class);

        FormBody body = new FormBody.Builder()
                .add("recharge_id", playConfig.getRecharge_id())
                .add("token", playConfig.getToken())
                .add("channel", DataConfig.getChannel())
                .add("pack_name", DataConfig.getPackname())
                .build();
        Request request = new Request.Builder()
                .url(NetConfig.aliPayPerOrder)
                .post(body)
                .build();

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.logMessg("网络失败" + e.getMessage());

                resultsInteface.error(0, "网络失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Utils.logMessg("网络成功" + str);
                AliPlayBean aliPlayBean = JSON.parseObject(str, AliPlayBean.class);

                if (1 == aliPlayBean.getCode()) {

                    // Unlike the WeChat reply, the Alipay order id sits directly under data, not
                    // under data.order.
                    resultsInteface.successful(aliPlayBean.getData().getOrder_id());

                    // Takes its Activity from GameConfig, a different class from GameAdSDKConfig,
                    // plus order_str from the reply.
                    AliPlayUtils.aliPlay(GameConfig.getActivity(), aliPlayBean.getData().getOrder_str());
                } else {
                    resultsInteface.error(aliPlayBean.getCode(), "服务器错误");
                }

            }
        });

    }


}
