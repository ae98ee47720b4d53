/*
 * Tracks how long the app stays in the foreground through activity lifecycle callbacks and stores
 * running totals in TimeBean rows. init stamps a start time and registers the callbacks. Each
 * pause adds the time since the last resume to the row keyed by DataConfig's start time id. The
 * first resume sends an activation event, and each stop sends a custom event. A resume after a
 * stop of at least DataConfig.getCashTime() milliseconds starts a new id and calls
 * WhenLongStrategy.
 */
package com.garvotix.ykstatistical.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garvotix.ykstatistical.YkStatisticalManager;
import com.garvotix.ykstatistical.bean.TimeBean;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.specificstartegy.ActivationStrategy;
import com.garvotix.ykstatistical.specificstartegy.ThecustomStrategy;
import com.garvotix.ykstatistical.specificstartegy.WhenLongStrategy;

public class TimeUtils {


    /**
     * Wall-clock time of the last resume, or of init; each pause measures from it.
     */
    private static long startTime;
    /**
     * Wall-clock time of the last stop; zero means no stop is waiting to be measured by the next
     * resume.
     */
    private static long stopTime;
    private static long time;
    /**
     * Static, so the activation event goes out at most once per process.
     */
    private static boolean activationSent;

    /**
     * Needs the Application already set on YkStatisticalManager. A second call registers a second
     * set of callbacks, so every event would fire twice.
     */
    public static void init() {
        startTime = System.currentTimeMillis();
        time = 0;
        whenlongEvents();
    }


    private static void whenlongEvents() {

        YkStatisticalManager.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                Utils.LogUtil("onActivityStarted");
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                if (!activationSent) {
                    new ActivationStrategy().setActivity(activity).sendDate();
                    activationSent = true;
                }
                startTime = 0;
                time = 0;
                startTime = System.currentTimeMillis();
                Utils.LogUtil("onActivityResumed");
                //计算时长 后台时长|
                if (0 != stopTime) {
                    // Example: stopped at 10,000 ms and resumed at 70,000 ms gives 60,000 ms; with
                    // a threshold of 30,000 a new session starts, while with a threshold of 90,000
                    // the durations keep adding to the same row.
                    long timem = System.currentTimeMillis() - stopTime;
                    // A stop time counts for one resume only.
                    stopTime = 0;
                    if (DataConfig.getCashTime() <= timem) {
                        Utils.LogUtil("启动闭环 准备上传数据");
                        // A new id makes later pauses write to a fresh TimeBean row instead of
                        // adding to the old one.
                        DataConfig.setStartTimeId(System.currentTimeMillis());
                        new WhenLongStrategy().sendDate();
                    } else {
                        Utils.LogUtil("未闭环，数据保存");
                    }

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only a stop after this pause counts as going to the background: switching
                // screens resumes the next activity before the old one stops.
                stopTime = 0;
                //保存时长

                time = System.currentTimeMillis() - startTime;
                // Example: resumed at 5,000 ms and paused at 12,000 ms logs and stores 7,000 ms.
                Utils.LogUtil("本次时长为" + time + "毫秒");
                cashTime(time);
                Utils.LogUtil("onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Utils.LogUtil("onActivityStopped");
                //记录时长

                stopTime = System.currentTimeMillis();

                // When the user switches screens, the old activity stops after the new one
                // resumes, so this fires on screen changes as well as on going to the background.
                new ThecustomStrategy().sendDate();

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * Adds one foreground span to the row whose id is the current start time id. If no row exists,
     * it creates one holding a time in seconds, the pack version, the span and the run value.
     * Example: a stored run_time of "7000" plus a span of 3000 becomes "10000"; a non-numeric
     * stored value would make parseLong throw.
     */
    private static void cashTime(long time) {

        TimeBean bean = TimeBean.findById(TimeBean.class, DataConfig.getStartTimeId());
        if (bean == null) {
            bean = new TimeBean((Utils.getcurrentTimeMillis() / 1000) + "", DataConfig.getPackVersion(), time + "", DataConfig.getRUN());
            bean.setId(DataConfig.getStartTimeId());
            Utils.LogUtil("未找到数据，开始存储" + time);
        } else {
            bean.setRun_time((Long.parseLong(bean.getRun_time()) + time) + "");
            Utils.LogUtil("找到数据开始修改" + bean.getRun_time());
        }
        bean.save();
    }


}
