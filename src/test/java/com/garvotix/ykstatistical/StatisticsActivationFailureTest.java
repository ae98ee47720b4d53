package com.garvotix.ykstatistical;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.launch;
import static testsupport.GameTestSupport.server;

/** The first resume of a process (a one-shot) with the server unreachable. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivationFailureTest {

    /**
     * Starts the server again after each test, because failSends takes it down.
     */
    @After
    public void restoreServer() throws Exception {
        server();
    }

    /** Job: an activation that cannot be sent leaves the device unmarked ("nul"), so the next start sends it again. */
    @Test
    public void unsentActivationLeavesDeviceUnmarked() throws Exception {
        server();
        StatisticsTest.failSends();
        StatisticsTest.agree();
        launch();
        assertTrue(StatisticsTest.sent());
        // The same "nul" default is used when reading, so "nul" means nothing was ever written
        // under "stat".
        assertEquals("nul", SPUtils.getInstance("stat").getString("stat", "nul"));
    }
}
