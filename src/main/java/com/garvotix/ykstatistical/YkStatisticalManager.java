/*
 * Holds the Application and the error callback in static fields, and sets the library up in init.
 * init stores the application, prepares the database, starts a new duration id and sets debug
 * logging from the app's debuggable flag. It then registers lifecycle tracking and installs the
 * given error callback, or an empty one when none is given.
 */
package com.garvotix.ykstatistical;

import android.app.Application;

import com.garvotix.ykstatistical.Utils.TimeUtils;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.data.DataBase;
import com.garvotix.ykstatistical.errorcallback.ErrorMessageCallback;

public class YkStatisticalManager {


    private static Application mApplication;
    private static ErrorMessageCallback mErrorMessageCallback;

    public static Application getApplication() {
        return mApplication;
    }

    public static void setApplication(Application mApplication) {
        YkStatisticalManager.mApplication = mApplication;
    }

    public static ErrorMessageCallback getErrorMessageCallback() {
        return mErrorMessageCallback;
    }

    public static void setErrorMessageCallback(ErrorMessageCallback mErrorMessageCallback) {
        YkStatisticalManager.mErrorMessageCallback = mErrorMessageCallback;
    }


    /**
     * setApplication has to come first, because isDebugVersion and TimeUtils.init read the
     * application. The start time id is set before tracking begins, so the first pause writes
     * under it.
     */
    public static void init(Application application, ErrorMessageCallback errorMessageCallback) {
        setApplication(application);
        DataBase.dataInit(application);
        DataConfig.setStartTimeId(System.currentTimeMillis());
        DataConfig.setDEBUG(Utils.isDebugVersion());
        TimeUtils.init();
        // A null callback is replaced with an empty one, so NetWork can call errorMessage without
        // a null check.
        if (null == errorMessageCallback) {
            setErrorMessageCallback(new ErrorMessageCallback() {
                @Override
                public void errorMessage(String errorMessage, String uuid) {

                }
            });
        } else {
            setErrorMessageCallback(errorMessageCallback);
        }
    }









}
