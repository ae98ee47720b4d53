/*
 * Provides debug logging gated by GameSDKConfig.IS_LOG and a lookup of a manifest meta-data string
 * for the application's own package.
 */
package com.telderex.lib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telderex.lib.config.GameSDKConfig;

public class Utils {

    public static void log(String tag, String msg) {
        if (GameSDKConfig.IS_LOG) {
            Log.d(tag, msg);
        }
    }

    /**
     * 获取清单文件中的meta-data，取不到时返回空串
     */
    public static String getAppMetaData(Application application, String key) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.getString(key) != null) {
                return appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package is not found, the meta-data bundle is absent, or the key is
        // missing or holds something other than a string, so callers never get null.
        return "";
    }
}
