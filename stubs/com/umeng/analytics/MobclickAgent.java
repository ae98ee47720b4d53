// Stand-in for the Umeng analytics SDK (not served): no server; each report is logged under tag "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("Umeng", "pageMode " + mode);
    }

    public static void onEvent(Context context, String key, String value) {
        Log.i("Umeng", "event " + key + "=" + value);
    }

    public static void reportError(Context context, String error) {
        Log.i("Umeng", "error " + error);
    }
}
