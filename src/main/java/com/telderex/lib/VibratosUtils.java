package com.telderex.lib;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

public class VibratosUtils {
    /**
     * 震动
     */
    public static void viBra(Context  context) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 21 and above passes AudioAttributes with a delayed-notification usage. Both branches vibrate for 30 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vib.vibrate(30,
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED)
                            .build());
        } else {

            vib.vibrate(30);

        }
    }
}
