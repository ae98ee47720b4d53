/*
 * String status types; CocosCallback.callBack sends nothing when given SKIP.
 */
package com.telderex.lib.yikeadlib.config;

public class CocoConfiguration {
    public static final String SKIP = "-1";
    public static final String ERROR = "2";
    public static final String SUCESSFUL = "1";
}
