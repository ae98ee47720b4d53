package com.garvotix.ykstatistical.bean;

import com.orm.SugarRecord;

/**
 * A stored custom event waiting for upload.
 */
public class ThecustomBean extends SugarRecord {

    private String event;

    /**
     * Sugar ORM needs the no-argument constructor to load stored rows.
     */
    public ThecustomBean() {
    }

    public ThecustomBean(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
