/*
 * A splash activity that reports an event through the shared EvenScheduling. It then fills the
 * screen with an empty RelativeLayout, hands it to SplAdUtils to show the ad, and forwards resume
 * and stop to SplAdUtils.
 */
package com.telderex.lib.yikeadlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvotix.ykstatistical.config.DataConfig;
import com.telderex.lib.yikeadlib.Utils;
import com.telderex.lib.yikeadlib.ad.SplAdUtils;

public class SplActivity extends Activity {
    public RelativeLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event is sent before any view is built, with its type taken from
        // DataConfig.getCASH().
        Utils.getEven().setType(DataConfig.getCASH()).evenStatistical();
        mSplashContainer = new RelativeLayout(this);

        ViewGroup.LayoutParams mSplashContainerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashContainer.setLayoutParams(mSplashContainerParams);
        setContentView(mSplashContainer);
        SplAdUtils.showAd(mSplashContainer, this);
    }

    @Override
    protected void onResume() {
        // SplAdUtils is told before super.onResume, while onStopAd runs after super.onStop.
        SplAdUtils.onResumeAd();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SplAdUtils.onStopAd();
    }
}
