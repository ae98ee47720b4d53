/*
 * Sets up the game activity. After Cocos2dxActivity.onCreate, it lays a full-screen RelativeLayout
 * over the window and gives that layout to both SDK config classes. It then initializes the SDK,
 * the database, preferences, the ad configuration and the login config with this activity. The ad
 * permission step runs last and only when the stored policy answer is "1".
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norviza.color.by.number.BuildConfig;
import com.telderex.lib.GameSDK;
import com.telderex.lib.config.GameSDKConfig;
import com.telderex.lib.data.DBUtils;
import com.telderex.lib.yikeadlib.GameAdSDK;
import com.telderex.lib.yikeadlib.SharedPreferencesUtil;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;
import com.telderex.login.yikeloginlib.config.GameConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：创建并连接各个SDK
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // addContentView adds the layout on top of any content already set, at full width and
        // height.
        addContentView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GameSDKConfig.setRelativeLayout(relativeLayout);
        GameAdSDKConfig.setRelativeLayout(relativeLayout);

        GameSDK.init(this, BuildConfig.DEBUG);
        DBUtils.getInstance().createDB(this);
        com.telderex.lib.SharedPreferencesUtil.getInstance(this, "game");
        GameAdSDKConfig.init(GameSDKConfig.PangolinAd.APP_ID, GameSDKConfig.PangolinAd.APP_NAME,
                GameSDKConfig.PangolinAd.BANNER_CODE_ID, GameSDKConfig.PangolinAd.FULL_SCREEN_VIDEO_CODE_ID,
                GameSDKConfig.PangolinAd.SPLASH_CODE_ID, GameSDKConfig.PangolinAd.REWARD_VIDEO_CODE_ID,
                GameSDKConfig.PangolinAd.INTERACTION_CODE_ID, getApplication());
        GameAdSDKConfig.setActivity(this);
        GameAdSDKConfig.setCls(AppActivity.class);
        GameConfig.init(this, getApplication());

        // 已同意隐私政策：每次启动都初始化SDK
        if ("1".equals(SharedPreferencesUtil.getData("agree_policy", "0"))) {
            // The value is read through the yikeadlib SharedPreferencesUtil, a different class
            // from the one set up above; a missing value falls back to "0" and the call is
            // skipped.
            GameAdSDK.andPermission(null);
        }
    }
}
