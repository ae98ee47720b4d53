/*
 * Downloads an image from a URL after a storage runtime-permission check, writes it under an
 * "sdts" folder on external storage and inserts it into the system media store. It also copies an
 * image from the game activity's files directory into the gallery. persion keeps the context and
 * callback in static fields, and the worker thread started by card reads them later in savaImage,
 * so a second call before the first finishes redirects the first result to the newer callback.
 * Download and save run on that new thread, so successful() and error(2) arrive off the main
 * thread.
 */
package com.telderex.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class CardUtils {

    /**
     * Set by persion and read later by savaImage on the worker thread, which makes them shared
     * state between calls.
     */
    private static Context context;
    private static GameCallback GAME_CALLBACK;

    /**
     * Asks for the storage permission group, then downloads the image at url and saves it. The
     * callback gets error(1) on denial, successful() once the image is written and error(2) when the
     * download or the save fails.
     */
    public static void persion(Context finalContext, GameCallback callback, final String url) {
        context = finalContext;
        GAME_CALLBACK = callback;
        AndPermission.with(context)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        card(url);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (GAME_CALLBACK != null) {
                            GAME_CALLBACK.error(1);
                        }
                    }
                }).start();
    }

    private static void card(final String url) {
        // Android throws NetworkOnMainThreadException for network I/O on the main thread, so the
        // download and the file write go to a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //首先保存图片
                File appDir = new File(Environment.getExternalStorageDirectory() + "/sdts");
                // Null when the URL is malformed or the connection fails; savaImage then throws
                // inside its try and reports error(2).
                Bitmap bitmap = getBitMBitmap(url);
                savaImage(bitmap, appDir.getPath());
            }
        }).start();
    }

    /**
     * The name is resolved against GameSDK.APP_ACTIVITY's files directory, so GameSDK.init must
     * have run first; any failure, such as a missing file, is only printed and no toast appears.
     */
    public static void saveToSystemGallery(String introPackFileName) {
        File appDir = new File(GameSDK.APP_ACTIVITY.getFilesDir(), introPackFileName);
        try {
            // Inserts by file path with the current milliseconds as the title; this throws when
            // the file is absent, which skips the broadcast and the toast.
            MediaStore.Images.Media.insertImage(GameSDK.APP_ACTIVITY.getContentResolver(), appDir.getAbsolutePath(), System.currentTimeMillis() + ".png", null);
            // 最后通知图库更新
            GameSDK.APP_ACTIVITY.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getAbsolutePath())));
            // Toasts need a Looper thread, so the message is posted to the UI thread, and a
            // failure there is swallowed.
            GameSDK.APP_ACTIVITY.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GameToast.show(GameSDK.APP_ACTIVITY, "保存成功");
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存图片到本地相册上
    private static void savaImage(Bitmap bmp, String appDir) {

        File file = new File(appDir);
        String appXdir = file.getAbsolutePath();

        // This scan broadcast targets the folder itself and is sent before the folder is created
        // or the image is written.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scannerIntent.setData(uri);
        context.sendBroadcast(scannerIntent);

        // mkdir creates only the last path segment and its result is ignored; if the folder still
        // does not exist, FileOutputStream throws and the catch reports error(2).
        if (!file.exists()) {
            file.mkdir();//创建这个文件夹
        }
        try {
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond would target one file.
            String fileName = appXdir + "/" + System.currentTimeMillis() + ".png";
            File imageFile = new File(fileName);
            try (FileOutputStream fos = new FileOutputStream(imageFile.getPath())) {
                // The bytes are JPEG at quality 100 regardless of the .png extension; a null
                // bitmap throws here and ends in error(2).
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            // 将文件插入系统相册
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "", "");
            // 图片刷新到相册
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
            // Success is reported only after the write, the media-store insert and the scan
            // broadcast have all returned without throwing.
            if (GAME_CALLBACK != null) {
                GAME_CALLBACK.successful();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage() + "========");
            e.printStackTrace();
            if (GAME_CALLBACK != null) {
                GAME_CALLBACK.error(2);
            }
        }
    }

    //获得网络url图片
    private static Bitmap getBitMBitmap(String urlpath) {
        // Stays null when an IOException occurs, including MalformedURLException, and decodeStream
        // also returns null for data it cannot decode.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            // No timeouts are set, so the connection uses URLConnection defaults.
            conn.connect();
            //开始读取图片
            try (InputStream in = conn.getInputStream()) {
                map = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
