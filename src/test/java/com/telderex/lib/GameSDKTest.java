/*
 * Tests the static GameSDK calls the game script makes, with the test server up, a launched
 * AppActivity and all user data deleted first. Each test calls one GameSDK method and checks a
 * visible effect. These effects are stored values, banner views in the root layout, scripts handed
 * to the engine, log lines under PangolinAdUtils.LOG_TAG, started intents, toasts and vibration.
 * Ad tests begin with startAds, and asynchronous results are awaited with GameTestSupport.waitFor,
 * received and logged. FileImageDecoder is installed as a shadow for the run.
 */
package com.telderex.lib;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telderex.lib.config.GameSDKConfig;
import com.telderex.lib.yikeadlib.GameAdSDK;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import gamehost.FileImageDecoder;
import testsupport.GameTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class GameSDKTest {

    /**
     * The activity from launch(); share and save tests write into its files dir, and dropOut is
     * checked by its finishing state.
     */
    private AppActivity activity;
    private Application app;

    /**
     * Order matters: server up, game launched, then every key deleted so each test starts with
     * empty user data.
     */
    @Before
    public void setUp() throws Exception {
        GameTestSupport.server();
        activity = GameTestSupport.launch();
        app = RuntimeEnvironment.getApplication();
        GameSDK.delDataALL();
        PangolinAdUtils.displayVideo();
    }

    /**
     * andPermission(null) starts the ad SDK; the activities it started are cleared so later intent
     * checks see only the test's own.
     */
    private void startAds() {
        GameAdSDK.andPermission(null);
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Waits until a line under PangolinAdUtils.LOG_TAG equals msg exactly, since the ad flow
     * finishes asynchronously.
     */
    private static boolean logged(String msg) {
        return GameTestSupport.waitFor(() -> ShadowLog.getLogsForTag(PangolinAdUtils.LOG_TAG).stream()
                .anyMatch(item -> item.msg.equals(msg)));
    }

    /** A second set replaces the value in place, remove then leaves the key reading "". */
    @Test
    public void userDataIsUpsertedByKeyAndRemoved() {
        // An unset key reads "" rather than null.
        assertEquals("", GameSDK.getUserData("colors"));
        GameSDK.setUserData("red", "colors");
        GameSDK.setUserData("blue", "colors");
        assertEquals("blue", GameSDK.getUserData("colors"));

        GameSDK.removeUserData("colors");

        assertEquals("", GameSDK.getUserData("colors"));
    }

    /** delDataALL empties every key. */
    @Test
    public void deleteAllClearsEveryKey() {
        GameSDK.setUserData("1", "a");
        GameSDK.setUserData("2", "b");

        GameSDK.delDataALL();

        assertEquals("", GameSDK.getUserData("a"));
        assertEquals("", GameSDK.getUserData("b"));
    }

    /** Owned products come back in list order, a missing product as "", no list as "". */
    @Test
    public void myProductDataListsEachOwnedProduct() {
        assertEquals("", GameSDK.getMyProductData());
        // MY_PRODUCT_V1 holds the owned ids and each id's data is read from PRODUCT_V1_<id>: ids
        // 7, 3, 9 give the stored texts for 7 and 3 in that order, then "" for 9, which has no
        // entry.
        GameSDK.setUserData("[\"7\",\"3\",\"9\"]", "MY_PRODUCT_V1");
        GameSDK.setUserData("{\"id\":7}", "PRODUCT_V1_7");
        GameSDK.setUserData("{\"id\":3}", "PRODUCT_V1_3");

        assertEquals("[\"{\\\"id\\\":7}\",\"{\\\"id\\\":3}\",\"\"]", GameSDK.getMyProductData());
    }

    /** "1" shows a banner in the root layout; any other value hides and empties it. */
    @Test
    public void bannerShowsOnOneAndHidesOtherwise() {
        startAds();
        // STR_TRUE is the value that shows the banner.
        GameSDK.showBannerAD(GameSDKConfig.STR_TRUE);

        assertTrue(GameTestSupport.waitFor(() -> PangolinAdUtils.BANNER_FRAME_LAYOUT.getChildCount() == 1));
        // The banner frame is attached to the layout from GameSDKConfig.getRelativeLayout().
        assertSame(GameSDKConfig.getRelativeLayout(), PangolinAdUtils.BANNER_FRAME_LAYOUT.getParent());
        assertEquals(View.VISIBLE, PangolinAdUtils.BANNER_FRAME_LAYOUT.getVisibility());

        // "true" is not the show value, so it hides and empties the banner like any other text.
        GameSDK.showBannerAD("true");
        GameTestSupport.settle();

        assertEquals(0, PangolinAdUtils.BANNER_FRAME_LAYOUT.getChildCount());
        assertEquals(View.GONE, PangolinAdUtils.BANNER_FRAME_LAYOUT.getVisibility());
    }

    /** A rewarded video with nothing cached loads, plays and tells the game it finished. */
    @Test
    public void rewardedVideoTellsTheGameItFinished() {
        startAds();
        GameSDK.showRewardedVideoAd();

        // received waits for this exact script; the argument 1 means the video finished.
        assertTrue(GameTestSupport.received("nativeCallRewardedVideoFinish(1);"));
    }

    /** A video that fails to load, or whose reward the ad server refuses, tells the game it did not finish. */
    @Test
    public void rewardedVideoWithoutRewardTellsTheGameItDidNotFinish() {
        startAds();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the load fails and the game gets 0; the saved network is put back
        // before the second case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameSDK.showRewardedVideoAd();
        assertTrue(GameTestSupport.received("nativeCallRewardedVideoFinish(0);"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // refuseNextReward makes the next play end without an accepted reward, which also gives 0.
        TTRewardVideoAd.refuseNextReward();
        GameSDK.showRewardedVideoAd();

        // Exactly two scripts, both 0, one per case, with no 1 between them.
        assertTrue(GameTestSupport.waitFor(() -> GameTestSupport.scripts().equals(
                Arrays.asList("nativeCallRewardedVideoFinish(0);", "nativeCallRewardedVideoFinish(0);"))));
    }

    /** A full-screen video loads and plays, pays no reward, and preloads the next one. */
    @Test
    public void fullScreenVideoPlaysThenPreloadsTheNext() {
        startAds();
        GameSDK.showFullScreenVideoAd();

        assertTrue(logged("FullVideoAd show"));
        assertTrue(logged("FullVideoAd close"));
        GameTestSupport.settle();
        // No script at all: a full-screen video pays no reward.
        assertTrue(GameTestSupport.scripts().isEmpty());

        GameSDK.showFullScreenVideoAd();

        // The second show logs the same message as a cached full-screen play in
        // preloadingCachesBothVideos, so the first close preloaded this one.
        assertTrue(logged("本地视频广告"));
    }

    /** Preloading caches both videos, so the next shows play the cached ads. */
    @Test
    public void preloadingCachesBothVideos() {
        startAds();
        // One call preloads both the rewarded and the full-screen video.
        GameSDK.preLoadingRewardedVideo();
        assertTrue(logged("rewardVideoAd loaded"));
        assertTrue(logged("FullVideoAd loaded"));

        GameSDK.showRewardedVideoAd();
        GameSDK.showFullScreenVideoAd();

        assertTrue(logged("本地加载"));
        assertTrue(logged("本地视频广告"));
        assertTrue(GameTestSupport.received("nativeCallRewardedVideoFinish(1);"));
    }

    /** Sharing offers a files-dir image to a chooser through the app's FileProvider. */
    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws Exception {
        // The file is empty; this test checks only the intents, not the image.
        new File(activity.getFilesDir(), "pic.png").createNewFile();
        shadowOf(app).clearNextStartedActivities();

        GameSDK.shareByImgPath("pic.png");

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose stream is a content URI under the app's
        // FileProvider authority, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.telderex.lib.fileProvider", uri.getAuthority());
    }

    /** savePhoto copies a files-dir image to the gallery and says so; a missing file gets no toast. */
    @Test
    public void savePhotoCopiesTheImageToTheGallery() throws Exception {
        // A name with no file in the files dir must end without a toast.
        GameSDK.savePhoto("missing.png");
        assertNull(ShadowToast.getLatestToast());
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "pic.png"))) {
            // A real 4x4 PNG is written so the save has an image to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GameSDK.savePhoto("pic.png");

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // One insert into the external images table and no deletes: the gallery row is kept.
        assertEquals(0, shadowOf(app.getContentResolver()).getDeletedUris().size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** showToast toasts; backHome warns first and goes to the home screen on a quick second call. */
    @Test
    public void toastAndBackHome() {
        GameSDK.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        shadowOf(app).clearNextStartedActivities();

        GameSDK.backHome();
        assertEquals("再按一下离开程序", ShadowToast.getTextOfLatestToast());
        // The first call only warns and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second call right after starts the home screen with ACTION_MAIN and CATEGORY_HOME.
        GameSDK.backHome();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** jsb hands the script to the engine, shake vibrates, dropOut finishes the game. */
    @Test
    public void scriptShakeAndDropOut() {
        GameSDK.jsb("cc.log(1);");
        assertTrue(GameTestSupport.received("cc.log(1);"));

        GameSDK.shake();
        // shake vibrates for 30 ms.
        assertEquals(30, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        assertFalse(activity.isFinishing());
        GameSDK.dropOut();
        assertTrue(activity.isFinishing());
    }
}
