// Stand-in for the ShareSDK platform (sign-in service, not served): showUser answers on the main
// looper with what ShareSDK.setNextUser/setNextError set, or onCancel when nothing was set.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class Platform {

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in and fetches the user; the answer is posted to the main looper. */
    public void showUser(String account) {
        final Object answer = ShareSDK.takeNextAnswer(name);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer instanceof String) {
                    db.data = (String) answer;
                    if (l != null) {
                        l.onComplete(Platform.this, 0, new HashMap<String, Object>(JSON.parseObject((String) answer)));
                    }
                } else if (answer instanceof Throwable) {
                    if (l != null) {
                        l.onError(Platform.this, 0, (Throwable) answer);
                    }
                } else if (l != null) {
                    l.onCancel(Platform.this, 0);
                }
            }
        });
    }

    /** Forgets the signed-in user. */
    public void removeAccount(boolean removeCookie) {
        db.data = null;
    }
}
