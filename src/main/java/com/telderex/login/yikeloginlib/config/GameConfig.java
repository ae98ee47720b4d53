/*
 * Holds the activity and application in static fields for the login and pay code. Both stay null
 * until init runs, and each later init replaces them.
 */
package com.telderex.login.yikeloginlib.config;

import android.app.Activity;
import android.app.Application;

public class GameConfig {

    private static Activity activity;
    private static Application application;

    public static void init(Activity activity, Application application) {
        GameConfig.activity = activity;
        GameConfig.application = application;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Application getApplication() {
        return application;
    }
}
