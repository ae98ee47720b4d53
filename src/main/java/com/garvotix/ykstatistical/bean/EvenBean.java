/*
 * Keeps one row of ad event counts in the Sugar ORM table. The ad id, app version and advertiser
 * identify the row, together with the day, and five counters track requests, fills, shows, clicks
 * and errors. Only the counters have setters, so the identifying fields are fixed by the full
 * constructor and a stored row changes only through its counts.
 */
package com.garvotix.ykstatistical.bean;

import com.orm.SugarRecord;

/**
 * Daily ad event counts per ad id and app version, kept until the batch upload succeeds.
 */
public class EvenBean extends SugarRecord {

    private String advertiseradsid;
    private String packversion;
    private String advertiser;
    private int req;
    private int fill;
    private int show;
    private int click;
    private int error;
    /**
     * Kept as text; no format is checked here.
     */
    private String date;

    /**
     * Sugar ORM rebuilds rows through this empty constructor when reading them back.
     */
    public EvenBean() {
    }

    public EvenBean(String advertiseradsid, String packversion, String advertiser, int req, int fill, int show, int click, int error, String date) {
        this.advertiseradsid = advertiseradsid;
        this.packversion = packversion;
        this.advertiser = advertiser;
        this.req = req;
        this.fill = fill;
        this.show = show;
        this.click = click;
        this.error = error;
        this.date = date;
    }

    public String getAdvertiseradsid() {
        return advertiseradsid;
    }

    public String getPackversion() {
        return packversion;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public int getReq() {
        return req;
    }

    public void setReq(int req) {
        this.req = req;
    }

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getDate() {
        return date;
    }
}
