/*
 * Launches the game's activities under Robolectric and checks how the launcher wires the shared
 * static configuration of the SDK modules and the library splash screen. The launched activity
 * must be the same instance held by each module's config, and all modules must share one root
 * layout, with the banner container attached to it. Each splash test first launches the game and
 * calls andPermission, then sets the stored "ad" switch and clears the recorded activity starts
 * before building SplActivity. That way the starts checked afterwards come only from the splash
 * screen.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.view.ViewGroup;

import com.garvotix.ykstatistical.YkStatisticalManager;
import com.telderex.lib.GameSDK;
import com.telderex.lib.PangolinAdUtils;
import com.telderex.lib.config.GameSDKConfig;
import com.telderex.lib.yikeadlib.GameAdSDK;
import com.telderex.lib.yikeadlib.SharedPreferencesUtil;
import com.telderex.lib.yikeadlib.activity.SplActivity;
import com.telderex.lib.yikeadlib.ad.TTAdManagerHolder;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;
import com.telderex.login.yikeloginlib.config.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The local server is started before any launch in each test.
        GameTestSupport.server();
    }

    /** The launcher wires the bridges, the shared root layout and its ad containers. */
    @Test
    public void launchWiresTheGame() {
        AppActivity activity = GameTestSupport.launch();
        // Preferences are cleared only after launch; the checks below read the references the
        // launch already set.
        SharedPreferencesUtil.clearAll();

        // assertSame checks that each module holds the very same activity instance, not just an
        // equal one.
        assertSame(activity, GameSDK.APP_ACTIVITY);
        assertSame(activity, GameAdSDKConfig.getActivity());
        assertSame(activity, GameConfig.getActivity());
        // getCls returns AppActivity, the same class the splash tests expect SplActivity to start.
        assertEquals(AppActivity.class, GameAdSDKConfig.getCls());
        ViewGroup root = GameSDKConfig.getRelativeLayout();
        assertSame(root, GameAdSDKConfig.getRelativeLayout());
        // The banner container hangs directly on the shared root, while the splash container only
        // has to be attached somewhere.
        assertSame(root, PangolinAdUtils.BANNER_FRAME_LAYOUT.getParent());
        assertNotNull(PangolinAdUtils.SPLASH_FRAME_LAYOUT.getParent());
        assertEquals("oppo", GameAdSDKConfig.getCHANNEL());
    }

    /** Once the privacy policy was agreed, every launch starts the SDKs. */
    @Test
    public void launchAfterAgreementStartsTheSdks() {
        // The first launch makes the store available so agreement can be saved; the second launch
        // then sees "1" and starts the SDKs itself, without andPermission.
        GameTestSupport.launch();
        SharedPreferencesUtil.putData("agree_policy", "1");

        GameTestSupport.launch();

        assertFalse(ShadowLog.getLogsForTag("Umeng").isEmpty());
        assertNotNull(TTAdManagerHolder.get());
        assertNotNull(YkStatisticalManager.getApplication());
    }

    /** A push click opens the game and closes itself. */
    @Test
    public void pushClickOpensTheGame() {
        // setup runs the push activity through create, start and resume, during which it starts
        // AppActivity and finishes.
        UmPushActivty push = Robolectric.buildActivity(UmPushActivty.class).setup().get();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    /** The library splash screen shows the splash ad, then opens the configured game activity. */
    @Test
    public void splashScreenShowsTheAdThenOpensTheGame() {
        GameTestSupport.launch();
        GameAdSDK.andPermission(null);
        SharedPreferencesUtil.putData("ad", "0");
        // Drops the starts recorded by launch and andPermission, so the next recorded start comes
        // from the splash screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();

        // The ad flow finishes the splash screen asynchronously, hence the wait; the
        // "SplashActivity" logs show an ad was asked for.
        assertTrue(GameTestSupport.waitFor(splash::isFinishing));
        assertFalse(ShadowLog.getLogsForTag("SplashActivity").isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Back from the ad (stopped and resumed), the splash screen opens the game once, though the ad's countdown also ends. */
    @Test
    public void splashScreenOpensTheGameOnce() {
        GameTestSupport.launch();
        GameAdSDK.andPermission(null);
        SharedPreferencesUtil.putData("ad", "0");
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        application.clearNextStartedActivities();

        // Pause, stop, restart and resume mimic leaving for the ad and coming back; both the
        // return and the ad's countdown end can lead to the game, yet the count must stay at one.
        Robolectric.buildActivity(SplActivity.class).setup().pause().stop().restart().resume();
        GameTestSupport.settle();

        int games = 0;
        // Drains every recorded start, counting only those for AppActivity.
        for (Intent next = application.getNextStartedActivity(); next != null; next = application.getNextStartedActivity()) {
            games += AppActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, games);
    }

    /** With the ad switch off the splash screen opens the game at once, asking for no ad. */
    @Test
    public void splashScreenSkipsTheAdWhenAdsAreOff() {
        GameTestSupport.launch();
        GameAdSDK.andPermission(null);
        SharedPreferencesUtil.putData("ad", "1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();

        // No wait is needed here: with the switch off the splash screen finishes during setup, and
        // an empty "SplashActivity" log shows no ad was asked for.
        assertTrue(splash.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("SplashActivity").isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }
}
