/*
 * Helpers for the ad code. netAd asks the server for the ad status and saves it as the "ad"
 * preference that GameAdSDK checks. The other methods read the package name, version, channel,
 * screen height and debug flag from the app or from GameAdSDKConfig's activity. getEven hands out
 * one lazily created EvenScheduling for event reports.
 */
package com.telderex.lib.yikeadlib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garvotix.ykstatistical.scheduling.EvenScheduling;
import com.telderex.lib.yikeadlib.ad.AdDataBean;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {
    private static String TAG = "Adlog";
    private static EvenScheduling evenScheduling;

    public static void netAd() {
        String url = GameAdSDKConfig.getBASEURL() + "adStatus?apkName=" + GameAdSDKConfig.getPackName() + "&version=" + GameAdSDKConfig.getVERSION() + "&channel=" + GameAdSDKConfig.getCHANNEL();
        System.out.println("Utils.netAd" + url);
        Log.i(TAG, "url  " + url);

        // The request runs asynchronously on a new OkHttpClient, and its callbacks run off the UI
        // thread. The stored status therefore appears only some time after netAd returns.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ad", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that is no AdDataBean with a status (an error page, an empty body) keeps
                // the stored value.
                String body = response.body().string();
                Log.i(TAG, body);
                try {
                    AdDataBean adDataBean = JSON.parseObject(body, AdDataBean.class);
                    if (adDataBean != null && adDataBean.getStatus() != null) {
                        SharedPreferencesUtil.putData("ad", adDataBean.getStatus());
                    }
                } catch (RuntimeException e) {
                    Log.i("ad", "adStatus: " + e);
                }
                Log.i(TAG, body);
            }
        });
    }


    /**
     * 获取包名
     * @return
     */
    public static String getAppPackageName(Application application) {
        // Any exception leaves the empty default as the result; getVersion below follows the same
        // rule.
        String packageName = "";
        try {

            packageName = application.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVersion(Application application) {
        String localVersionName = "";
        try {
            PackageManager packageManager = application.getPackageManager();
            // 0代表是获取版本信息
            localVersionName = packageManager.getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersionName;
    }

    public static void logMessg(String name) {
        // Every message is logged at error level under the "Adlog" tag, whatever its content.
        android.util.Log.e(TAG, name);
    }

    /**
     * 执行事件上报
     */
    public static EvenScheduling getEven() {
        // The first call creates the instance, and every later call returns that same object.
        if (evenScheduling == null) {
            evenScheduling = new EvenScheduling();
        }
        return evenScheduling;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Application application) {
        try {
            // NameNotFoundException is the only exception caught here, and it also yields "def".
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Without metadata, or without UMENG_CHANNEL in it, the channel is "def".
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString("UMENG_CHANNEL", "def");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "def";
    }


    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds to the nearest
     * dip: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
     */
    private static int px2dip(float px) {
        float density = GameAdSDKConfig.getActivity().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeigth() {
        // Returns the default display's height in pixels.
        return GameAdSDKConfig.getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    public static boolean isDebugVersion() {
        try {
            // A null activity is only logged here; the next line then throws, and the catch
            // returns false.
            if (GameAdSDKConfig.getActivity() == null) {
                logMessg("空了。。。。。。。。。。。。");
            }
            // flags含有ApplicationInfo.FLAG_DEBUGGABLE即为调试版本
            return 0 != (GameAdSDKConfig.getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch(Exception e) {
            logMessg("错误"+e.getMessage());
            e.printStackTrace();
        }

        return false;
    }
}
