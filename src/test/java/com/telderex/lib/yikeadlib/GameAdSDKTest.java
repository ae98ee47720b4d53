/*
 * Drives the ad SDK's static entry points inside a Robolectric app against a local GameServer. For
 * each call it checks what gets stored in shared preferences, what gets added to the shared root
 * layout, and what goes back to the game as nativeCallback scripts. setUp resets the stored
 * preferences and grants storage, so the "ad" switch and the "agree_policy" flag start unset;
 * tests then either set them directly or let gameInit fetch the switch. Results that arrive later
 * are read through waitFor or after settle. Tests expect "1" where an ad was shown or skipped by
 * the switch, and "2" where a load failed or a reward was refused.
 */
package com.telderex.lib.yikeadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameTestSupport.launch;
import static testsupport.GameTestSupport.received;
import static testsupport.GameTestSupport.scripts;
import static testsupport.GameTestSupport.settle;
import static testsupport.GameTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garvotix.ykstatistical.YkStatisticalManager;
import com.garvotix.ykstatistical.bean.ThecustomBean;
import com.telderex.lib.R;
import com.telderex.lib.yikeadlib.ad.PangolinAdUtils;
import com.telderex.lib.yikeadlib.ad.TTAdManagerHolder;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameTestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameAdSDKTest {

    /**
     * Both the read and write storage permissions; setUp grants them for every test, so only a
     * test that denies them again reaches the finishing branch of andPermission.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Local server from GameTestSupport; tests read its recorded request paths and set its
     * adStatus to shape the switch reply.
     */
    private GameServer server;
    private Application application;

    /**
     * Runs before each test so that stored preferences and storage permissions set by one test do
     * not carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        server = GameTestSupport.server();
        application = RuntimeEnvironment.getApplication();
        // The "yike" store is opened by name before clearAll, so the clear acts on that store; the
        // tests' getData and putData calls read and write the same store.
        SharedPreferencesUtil.getInstance(application, "yike");
        SharedPreferencesUtil.clearAll();
        PangolinAdUtils.displayVideo();
        shadowOf(application).grantPermissions(STORAGE);
    }

    /**
     * Stores agreement before launching, so the launch and any later gameInit see the policy as
     * agreed and show no privacy dialog.
     */
    private Activity launchAgreed() {
        SharedPreferencesUtil.putData("agree_policy", "1");
        return launch();
    }

    /**
     * Returns the first ImageView child of the shared root layout, or null when there is none;
     * splashResource would then fail on the null.
     */
    private static ImageView splashImage() {
        ViewGroup root = GameAdSDKConfig.getRelativeLayout();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) {
                return (ImageView) root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the resource id Robolectric records for the drawable, which lets tests tell img_splash
     * from img_splash_huawei.
     */
    private static int splashResource() {
        return shadowOf(splashImage().getDrawable()).getCreatedFromResId();
    }

    /**
     * Matches by prefix on lines under the "Umeng" log tag, so any details after the expected text
     * do not matter.
     */
    private static boolean umengLogged(String message) {
        return ShadowLog.getLogsForTag("Umeng").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    /**
     * With no active network info the app sees no connection; tests use this to prove that a show
     * is served without loading, or that a load fails.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** gameInit stores the server's ad switch, adds the banner, shows the splash and the privacy dialog whose agree runs andPermission. */
    @Test
    public void gameInitFetchesSwitchShowsSplashAndPrivacyDialog() {
        launch();
        GameAdSDK.gameInit();
        // The read default here is "1", so the wait only passes once the fetched "0" has been
        // written.
        assertTrue(waitFor(() -> "0".equals(SharedPreferencesUtil.getData("ad", "1"))));
        // gameInit attaches the banner container to the shared root layout.
        assertEquals(GameAdSDKConfig.getRelativeLayout(), PangolinAdUtils.BANNER_FRAME_LAYOUT.getParent());
        assertEquals(R.drawable.img_splash, splashResource());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_1);
        assertTrue(text.getText().toString().startsWith("我们非常重视您的个人信息和隐私保护"));
        Spanned spanned = (Spanned) text.getText();
        // The dialog text must carry exactly two clickable spans, in order: the privacy policy
        // first, then the user agreement.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        // Each span click starts an activity whose data is the page address;
        // getNextStartedActivity consumes the intent, so the second check sees only the second
        // click.
        links[0].onClick(text);
        assertEquals("http://app.example/privacy.html", shadowOf(application).getNextStartedActivity().getDataString());
        links[1].onClick(text);
        assertEquals("http://app.example/user.html", shadowOf(application).getNextStartedActivity().getDataString());
        // Agreeing dismisses the dialog and runs andPermission, which is why agreement is stored
        // and the ad manager exists afterwards.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SharedPreferencesUtil.getData("agree_policy", "0"));
        assertNotNull(TTAdManagerHolder.get());
    }

    /** The huawei channel gets its own splash image, and after agreement no privacy dialog shows. */
    @Test
    public void gameInitAfterAgreementShowsNoDialogAndHuaweiGetsOwnSplash() {
        launchAgreed();
        // The channel is changed after launch but before gameInit, so the splash image is chosen
        // from the new channel.
        GameAdSDKConfig.setCHANNEL("huawei");
        GameAdSDK.gameInit();
        assertEquals(R.drawable.img_splash_huawei, splashResource());
        // getLatestDialog is null because no dialog was created at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Declining the privacy policy finishes the game. */
    @Test
    public void cancellingPrivacyDialogFinishesTheGame() {
        Activity activity = launch();
        GameAdSDK.gameInit();
        // Clicking cancel declines the policy; the check is only that the activity is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** andPermission records agreement, starts Umeng, ads and statistics, and finishes when storage is denied. */
    @Test
    public void andPermissionStartsSdksAndFinishesWhenStorageDenied() {
        // Denial is set before launch, so the permission request inside andPermission sees storage
        // missing.
        shadowOf(application).denyPermissions(STORAGE);
        Activity activity = launch();
        GameAdSDK.andPermission(null);
        assertEquals("1", SharedPreferencesUtil.getData("agree_policy", "0"));
        assertTrue(umengLogged("init "));
        assertNotNull(TTAdManagerHolder.get());
        assertSame(application, YkStatisticalManager.getApplication());
        // With storage denied a permission bridge activity is started; the wait polls until that
        // start is recorded, and the next line checks its class name.
        assertTrue(waitFor(() -> shadowOf(application).peekNextStartedActivity() != null));
        assertTrue(shadowOf(application).getNextStartedActivity().getComponent().getClassName().endsWith("permission.bridge.BridgeActivity"));
        // Sending the bridge action broadcast ends the permission round; with storage still
        // denied, the game activity then finishes.
        application.sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
        assertTrue(waitFor(activity::isFinishing));
    }

    /** With storage granted the game keeps running. */
    @Test
    public void andPermissionWithStorageGrantedKeepsTheGame() {
        Activity activity = launch();
        GameAdSDK.andPermission(null);
        // settle lets queued work run first, so the checks that nothing was started and the
        // activity stays open are not made too early.
        settle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    /** With ads on, banner, reward, full-screen and interstitial each answer "1"; the banner can be hidden. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void adsAnswerAfterShowingAndBannerCanBeHidden() {
        launchAgreed();
        GameAdSDK.gameInit();
        assertTrue(waitFor(() -> "0".equals(SharedPreferencesUtil.getData("ad", "1"))));
        GameAdSDK.showBannerAD("banner");
        assertTrue(received("nativeCallback('banner', '1');"));
        // Exactly one banner view is added to the container, and its width equals the configured
        // banner width at the xhdpi density set for this test.
        assertEquals(1, PangolinAdUtils.BANNER_FRAME_LAYOUT.getChildCount());
        assertEquals(GameAdSDKConfig.getBannerWidth(), PangolinAdUtils.BANNER_FRAME_LAYOUT.getChildAt(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, PangolinAdUtils.BANNER_FRAME_LAYOUT.getVisibility());
        // displayBannerAD hides the container and also removes its banner view, so a later show
        // starts from an empty container.
        GameAdSDK.displayBannerAD("banner");
        assertEquals(View.GONE, PangolinAdUtils.BANNER_FRAME_LAYOUT.getVisibility());
        assertEquals(0, PangolinAdUtils.BANNER_FRAME_LAYOUT.getChildCount());
        GameAdSDK.showRewardedVideoAd("reward");
        assertTrue(received("nativeCallback('reward', '1');"));
        GameAdSDK.showFullScreenVideoAd("full");
        assertTrue(received("nativeCallback('full', '1');"));
        GameAdSDK.showInteraction("interaction");
        assertTrue(received("nativeCallback('interaction', '1');"));
    }

    /** Preloaded videos are shown from the cache once, without a new load; a second show loads anew. */
    @Test
    public void preloadedVideosShowOnceWithoutLoading() {
        launchAgreed();
        // The switch is set directly to "0" (ads on) instead of being fetched.
        SharedPreferencesUtil.putData("ad", "0");
        GameAdSDK.preLoadVideoAd();
        // settle lets both preloads finish before the network is cut, so the two shows that follow
        // can only succeed from the cache.
        settle();
        goOffline();
        GameAdSDK.showRewardedVideoAd("reward");
        GameAdSDK.showFullScreenVideoAd("full");
        assertTrue(received("nativeCallback('reward', '1');"));
        assertTrue(received("nativeCallback('full', '1');"));
        // The cache held one video of each kind; this second reward show has to load, and with no
        // network it answers "2".
        GameAdSDK.showRewardedVideoAd("again");
        assertTrue(received("nativeCallback('again', '2');"));
    }

    /** A reward that the ad server refuses answers "2". */
    @Test
    public void refusedRewardAnswersTwo() {
        launchAgreed();
        SharedPreferencesUtil.putData("ad", "0");
        // Makes the next rewarded video report that no reward was granted.
        TTRewardVideoAd.refuseNextReward();
        GameAdSDK.showRewardedVideoAd("refused");
        assertTrue(received("nativeCallback('refused', '2');"));
    }

    /** A switch reply without a status keeps the stored switch. */
    @Test
    public void switchReplyWithoutStatusKeepsStoredSwitch() {
        launchAgreed();
        SharedPreferencesUtil.putData("ad", "0");
        // A null adStatus makes the server reply without a status field.
        server.adStatus = null;
        Utils.netAd();
        // Waits until the switch request reached the server; settle then lets its reply be handled
        // before the stored value is checked.
        assertTrue(waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/v1/adStatus"))));
        settle();
        assertEquals("0", SharedPreferencesUtil.getData("ad", "1"));
    }

    /** With the switch at "1" every ad answers "1" at once without loading. */
    @Test
    public void adsSwitchedOffAnswerWithoutLoading() {
        launchAgreed();
        // With "1" stored and the network off, a load would fail with "2", so a "1" answer shows
        // each ad was skipped.
        SharedPreferencesUtil.putData("ad", "1");
        goOffline();
        GameAdSDK.showBannerAD("banner");
        GameAdSDK.showRewardedVideoAd("reward");
        GameAdSDK.showFullScreenVideoAd("full");
        GameAdSDK.showInteraction("interaction");
        for (String type : new String[]{"banner", "reward", "full", "interaction"}) {
            assertTrue(received("nativeCallback('" + type + "', '1');"));
        }
    }

    /** A failed load answers "2", and type "-1" sends nothing to the game. */
    @Test
    public void failedAdLoadsAnswerTwoAndSkipTypeSendsNothing() {
        launchAgreed();
        GameAdSDK.gameInit();
        SharedPreferencesUtil.putData("ad", "0");
        // The switch is forced on and the network cut after gameInit, so every show below must try
        // a load and fail.
        goOffline();
        GameAdSDK.showBannerAD("banner");
        GameAdSDK.showRewardedVideoAd("reward");
        GameAdSDK.showFullScreenVideoAd("full");
        GameAdSDK.showInteraction("interaction");
        GameAdSDK.showInteraction("-1");
        for (String type : new String[]{"banner", "reward", "full", "interaction"}) {
            assertTrue(received("nativeCallback('" + type + "', '2');"));
        }
        settle();
        // After settle, no script sent to the game names the "-1" type, though that call was made.
        assertTrue(scripts().stream().noneMatch(script -> script.contains("'-1'")));
    }

    /** getNameVersion reports channel, name, version and the stored ad switch ("1" before any is fetched). */
    @Test
    public void getNameVersionReportsAppAndStoredSwitch() {
        launch();
        // This first query runs before any switch is stored, so its isOpenAd reports the default
        // "1".
        GameAdSDK.getNameVersion("first");
        SharedPreferencesUtil.putData("ad", "0");
        GameAdSDK.getNameVersion("info");
        // Both answers are sent asynchronously; the wait ends once both scripts are recorded, and
        // the indexes below assume call order.
        assertTrue(waitFor(() -> scripts().size() == 2));
        // The regex strips the wrapper, so nativeCallback('first', '{...}'); becomes {...} and
        // leaves only the JSON payload.
        JSONObject first = JSON.parseObject(scripts().get(0).replaceAll("^nativeCallback\\('first', '|'\\);$", ""));
        JSONObject info = JSON.parseObject(scripts().get(1).replaceAll("^nativeCallback\\('info', '|'\\);$", ""));
        assertEquals("1", first.getString("isOpenAd"));
        assertEquals("oppo", info.getString("channel"));
        assertEquals("数字填色二", info.getString("name"));
        assertEquals("1.8.0", info.getString("version"));
        assertEquals("0", info.getString("isOpenAd"));
    }

    /** eventMessage stores a custom event uploaded when the game stops; umEventMessage reaches Umeng. */
    @Test
    public void eventsAreStoredUploadedOnStopAndSentToUmeng() {
        Activity activity = launchAgreed();
        GameAdSDK.eventMessage("level_done");
        // The event is saved at once as the first stored ThecustomBean record.
        assertEquals("level_done", ThecustomBean.listAll(ThecustomBean.class).get(0).getEvent());
        // Stopping the activity triggers the upload; the wait looks for a statistics request that
        // carries the event name.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        assertTrue(waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/v1/statistics/even ") && r.contains("level_done"))));
        GameAdSDK.umEventMessage("stage", "3");
        // The Umeng event shows up as a log line of the form "event stage=3", built from the name
        // and value.
        assertTrue(waitFor(() -> umengLogged("event stage=3")));
    }
}
