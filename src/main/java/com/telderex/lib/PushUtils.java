/*
 * Gives a static init hook for the Application; its body does nothing.
 */
package com.telderex.lib;

import android.app.Application;

public class PushUtils {
    public static void init(Application application){
    }
}
