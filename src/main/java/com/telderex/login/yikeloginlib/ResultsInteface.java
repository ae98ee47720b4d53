/*
 * Two-outcome callback: an int code with a message, or a string payload.
 */
package com.telderex.login.yikeloginlib;

public interface ResultsInteface {
    void error(int errorCode, String errorMsg);

    void successful(String s);
}
