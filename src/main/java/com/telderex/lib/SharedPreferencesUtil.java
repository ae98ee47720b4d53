/*
 * Wraps one SharedPreferences file as static string storage. getInstance must run first: it opens
 * the named file once, and later calls with other names keep the first file. putData stores any
 * value as text, with null staying null. clear and clearAll write synchronously with commit, while
 * putData uses apply.
 */
package com.telderex.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class SharedPreferencesUtil {
    //实例
    private static SharedPreferencesUtil util;
    //操作类
    private static SharedPreferences sp;

    /**
     * 对SharedPreferences进行初始化
     */
    private SharedPreferencesUtil(Context context, String spName){
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 使用单例模式对SharedPreferencesUtil进行实例化，确保应用中只存在一个实例
     */
    public static void getInstance(Context context, String fileName){
        if(util == null){
            util = new SharedPreferencesUtil(context, fileName);
        }
        return;
    }

    /**
     * 存储数据; a value that is not a String is stored as its text.
     */
    public static void putData(String keyName, Object keyValue){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, Objects.toString(keyValue, null));
        editor.apply();
        return;
    }

    public static Object getData(String keyName, Object defValue){
        // defValue must be a String or null; any other type makes this cast throw
        // ClassCastException.
        return sp.getString(keyName, (String) defValue);
    }

    public static void clearAll(){
        sp.edit().clear().commit();
    }

    /**
     * 删除key
     */
    public static void clear(String keyName){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(keyName);
        editor.commit();
    }
}
