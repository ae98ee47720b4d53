/*
 * Shows toasts through one cached Toast slot. Each call with a non-null context builds a fresh
 * Toast from the application context and stores it in TOAST; a null context reuses the last stored
 * Toast, or only logs the message when none exists.
 */
package com.telderex.lib;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class GameToast {
    private static Toast TOAST = null;

    public static void show(Context mCtx, String msg) {
        show(mCtx, msg, Toast.LENGTH_SHORT);
    }

    public static void show(final Context mCtx, final String msg, final int duration) {
        Toast toast = getToast(mCtx);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf turns a null message into the text "null" instead of failing.
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    private static Toast getToast(Context mCtx) {
        if (mCtx == null) {
            return TOAST;
        }
        TOAST = Toast.makeText(mCtx.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return TOAST;
    }

    public static void reset() {
        // After this, null-context calls log instead of showing until a call with a context stores
        // a new Toast.
        TOAST = null;
    }
}
