package com.telderex.lib.yikeadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.launch;
import static testsupport.GameTestSupport.received;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.GameTestSupport;

/** Its own class: the splash state is a one-shot static that any earlier showSplashAd would set. */
@RunWith(RobolectricTestRunner.class)
public class GameAdSDKSplashStateTest {

    /** The splash state is "2" before showSplashAd and "1" after; displayImagview hides the splash and answers "1". */
    @Test
    public void splashStateFollowsShowSplashAdAndImageCanBeHidden() throws Exception {
        GameTestSupport.server();
        launch();
        // Asked before any showSplashAd in this test, so the "2" here is the state before the
        // splash is shown.
        GameAdSDK.getSplashAdstate("before");
        assertTrue(received("nativeCallback('before', '2');"));
        GameAdSDK.showSplashAd("-1");
        GameAdSDK.getSplashAdstate("after");
        assertTrue(received("nativeCallback('after', '1');"));
        // The callback alone does not prove the image was hidden, so the view's visibility is
        // checked below as well.
        GameAdSDK.displayImagview("hidden");
        assertTrue(received("nativeCallback('hidden', '1');"));
        ViewGroup root = GameAdSDKConfig.getRelativeLayout();
        View splash = null;
        // Keeps the last ImageView child of the root. If the root holds none, splash stays null
        // and the assertion below throws NullPointerException.
        for (int i = 0; i < root.getChildCount(); i++) {
            splash = root.getChildAt(i) instanceof ImageView ? root.getChildAt(i) : splash;
        }
        assertEquals(View.GONE, splash.getVisibility());
    }
}
