/*
 * Holds string prefixes used to build keys for locally stored data.
 */
package com.telderex.lib.config;

/**
 * 本地数据键名前缀
 */
public class GameDataConfig {

    public static String PREFIX_PRODUCT = "PRODUCT_V1_";

    public static String PREFIX_MY_PRODUCT = "MY_PRODUCT_V1";


}
