package com.garvotix.ykstatistical;

import com.blankj.utilcode.util.SPUtils;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.launch;
import static testsupport.GameTestSupport.server;

/** The first resume of a process (a one-shot) on a device already activated. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivatedLaunchTest {

    /** Branch: once activated, the first resume uploads the stored run time instead of activating again. */
    @Test
    public void firstResumeOfActivatedDeviceUploadsInsteadOfActivating() throws Exception {
        GameServer server = server();
        // Storing "1" under "stat" marks the device as already activated before launch, so the
        // first resume takes the upload branch.
        SPUtils.getInstance("stat").put("stat", "1");
        StatisticsTest.agree();
        launch();
        String logs = StatisticsTest.posted("statistics/userPreserve").get("logs");
        assertTrue(logs, logs.contains("\"type\":\"start\""));
        assertTrue(StatisticsTest.sent());
        // sent() has already waited for every call to finish, so an activation post would be
        // recorded by now.
        assertNull(StatisticsTest.last(server, "statistics/deviceActive"));
    }
}
