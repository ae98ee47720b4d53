/*
 * Wraps one SharedPreferences file in static calls that store every value as a string. getInstance
 * must run first, because sp stays null until then and every other call throws.
 */
package com.telderex.lib.yikeadlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

/**
 * sharedpreference 工具类
 */

public class SharedPreferencesUtil {
    //声明一个实例
    private static SharedPreferencesUtil util;

    //声明一个SharedPreferences
    private static SharedPreferences sp;

    //私有化构造函数
    private SharedPreferencesUtil(Context context, String key) {
        sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    //获取该类的实例
    public static void getInstance(Context context, String key) {
        // Only the first call opens a file, and a later call with a different key is ignored.
        if (util == null) {
            util = new SharedPreferencesUtil(context, key);
        }
    }


    public static void putData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        // A value that is not a String is stored as its text.
        editor.putString(key, Objects.toString(data, null));
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        // defValue is cast to String, so a default that is not a String throws ClassCastException.
        return sp.getString(key, (String) defValue);
    }



    public static void clearAll() {
        sp.edit().clear().commit();
    }

    public static void clear(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

}
