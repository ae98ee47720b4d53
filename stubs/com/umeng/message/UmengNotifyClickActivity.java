// Stand-in for the Umeng push SDK (not served): the activity a push click opens; the intent that started it
// is handed to onMessage (and logged under tag "Umeng").
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
        Log.i("Umeng", "message body=" + intent.getStringExtra("body"));
    }
}
