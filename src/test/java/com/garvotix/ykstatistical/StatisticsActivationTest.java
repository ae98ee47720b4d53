package com.garvotix.ykstatistical;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.launch;
import static testsupport.GameTestSupport.server;
import static testsupport.GameTestSupport.waitFor;

/** The first resume of a process (a one-shot) with the server reachable. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivationTest {

    /** Job: the first resume posts the signed device activation and marks the device once the server accepts. */
    @Test
    public void firstResumeActivatesDevice() throws Exception {
        server();
        StatisticsTest.agree();
        launch();
        Map<String, String> form = StatisticsTest.posted("statistics/deviceActive");
        assertEquals("000000000000000", form.get("imei"));
        assertEquals("com.norviza.color.by.number", form.get("pack"));
        assertEquals("1.8.0", form.get("pack_version"));
        assertEquals("oppo", form.get("channel"));
        assertEquals("Android", form.get("system"));
        // signed() rebuilds the sign from every other field, so an extra, missing or renamed field
        // also fails here.
        assertTrue(StatisticsTest.signed(form));
        // The mark is written only once the server's answer arrives, so it is polled rather than
        // read once.
        assertTrue(waitFor(() -> "1".equals(SPUtils.getInstance("stat").getString("stat", "nul"))));
    }
}
