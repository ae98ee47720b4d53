// Stand-in for the Pangolin ad SDK (not served): how a load is meant to be used.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
