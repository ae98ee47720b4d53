package com.garvotix.ykstatistical;

import com.garvotix.ykstatistical.bean.TimeBean;
import com.garvotix.ykstatistical.config.DataConfig;
import com.telderex.lib.yikeadlib.GameAdSDK;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.server;

/** Statistics started by agreeing in the privacy dialog while the game is already on screen. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAgreementTest {

    /** Rule: the first pause after agreeing counts the time since the agreement, not since the clock's zero. */
    @Test
    public void runTimeAfterAgreeingCountsFromTheAgreement() throws Exception {
        server();
        // The game is set up before anyone agrees, so statistics start from andPermission and not
        // from the launch.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        GameAdSDK.andPermission(null);

        game.pause();

        long run = Long.parseLong(TimeBean.findById(TimeBean.class, DataConfig.getStartTimeId()).getRun_time());
        // getCashTime serves only as an upper bound that a run time counted from the agreement
        // stays under.
        assertTrue(String.valueOf(run), run < DataConfig.getCashTime());
    }
}
