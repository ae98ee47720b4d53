/*
 * Sets up Sugar ORM, which the statistics beans need before any save or query.
 */
package com.garvotix.ykstatistical.data;

import android.app.Application;

import com.orm.SugarContext;

public class DataBase {

    /**
     * 初始化本地数据库
     */
    public static void dataInit(Application application) {
        SugarContext.init(application);
    }
}
