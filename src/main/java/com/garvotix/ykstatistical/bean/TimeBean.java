/*
 * Stores one timing row through Sugar ORM: when it was taken, the app version, a duration and the
 * kind of record. Only run_time can change after construction, so a duration can be updated on a
 * row that already exists.
 */
package com.garvotix.ykstatistical.bean;

import com.orm.SugarRecord;

/**
 * One start or run-time record; run_time holds milliseconds as text.
 */
public class TimeBean extends SugarRecord {

    private String time;
    private String pack_version;
    private String run_time;
    private String type;

    public TimeBean() {
    }

    public TimeBean(String time, String pack_version, String run_time, String type) {
        this.time = time;
        this.pack_version = pack_version;
        this.run_time = run_time;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public String getPack_version() {
        return pack_version;
    }

    public String getRun_time() {
        return run_time;
    }

    public void setRun_time(String run_time) {
        this.run_time = run_time;
    }

    public String getType() {
        return type;
    }
}
