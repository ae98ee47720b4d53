/*
 * Handles a notification-click activity: it shows an empty image view, starts AppActivity, then
 * closes itself, so a tap ends up in the app's main screen.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.umeng.message.UmengNotifyClickActivity;

public class UmPushActivty  extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ImageView iv = new ImageView(this);
        setContentView(iv);
        startActivity(new Intent(this, AppActivity.class));
        // Finishing here removes this activity from the back stack, so Back never returns to it.
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        intent.getStringExtra("body");
    }
}
