/*
 * Outcome callback with an int error code or a no-argument success.
 */
package com.telderex.lib.yikeadlib.callback;

public interface GameCallback {
    void error(int code);
    void successful();
}
