// Stand-in for the Pangolin ad SDK (not served): makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** No permission dialog in the stand-in. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
