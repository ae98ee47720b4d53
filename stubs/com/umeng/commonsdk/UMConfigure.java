// Stand-in for the Umeng analytics/push SDK (not served): no server; start-up is logged under tag "Umeng".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType
                + " pushSecret=" + (pushSecret == null ? "none" : "set"));
    }
}
