// Stand-in for the Pangolin ad SDK (not served): constants the project reads.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** What this stand-in's ads report: they open a page, never an app download. */
    static final int INTERACTION_TYPE_BROWSER = 2;

    private TTAdConstant() {
    }
}
