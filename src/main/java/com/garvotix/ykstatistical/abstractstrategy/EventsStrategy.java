package com.garvotix.ykstatistical.abstractstrategy;

/**
 * One statistics upload: sendDate() posts, NetWork reports back through error or successful.
 */
public interface EventsStrategy {

    /**
     * Implementations post their own data here; the outcome arrives on one of the two methods
     * below.
     */
    void sendDate();

    void error(String response);

    void successful(String response);
}
