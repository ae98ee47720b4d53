/*
 * Shares a file and a caption through the system chooser, turning the file into a content URI so
 * the receiving app can read it.
 */
package com.telderex.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调用系统分享
 */
public class IntentShareUtils {

    public static void shareImage(Activity activity, File file, String text) {
        Uri uri = FileProvider.getUriForFile(activity, "com.telderex.lib.fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Without this grant, the chosen app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
