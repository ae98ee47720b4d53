/*
 * Decodes an image file, re-encodes it as PNG into a com.telderex.lib folder on external storage,
 * then opens the system share chooser for that copy. Control runs saveFile to saveBitmap to
 * originalShareImage, and the share step rebuilds the path from the same folder name and file
 * name, so the two places must stay in step.
 */
package com.telderex.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void saveFile(Context context, String path, String pathShareImage) {

        // decodeFile returns null for a missing or undecodable file, in which case saveBitmap
        // writes nothing and no share sheet opens.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            saveBitmap(bitmap, context, pathShareImage);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("MainActivity.onCreate" + e.getMessage());
        }

    }

    /**
     * 保存图片
     *
     * @param mBitmap 图bitmap
     */
    public static void saveBitmap(Bitmap mBitmap, Context context, String pathShareImage) throws IOException {
        String path = "/com.telderex.lib";
        String sddir = Environment.getExternalStorageDirectory() + path;

        File destDir = new File(sddir);
        if (mBitmap != null) {
            // pathShareImage is a file name inside the com.telderex.lib folder.
            File f = new File(destDir.getPath(), pathShareImage);

            if (!destDir.exists()) {
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // surfaces as an IOException from the stream below.
                destDir.mkdirs();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            }
            // Called after the try-with-resources block has closed the stream, so the file is
            // complete before it is shared.
            originalShareImage(context, pathShareImage);
        }
    }

    /**
     * @param context      the context
     * @param pathShareImage 分享图片文件名
     */
    public static void originalShareImage(Context context, String pathShareImage) {
        // 将要分享的文件的uri，以便其他应用可以获取到此文件
        Uri uri;
        String image = Environment.getExternalStorageDirectory() + "/com.telderex.lib" + "/" + pathShareImage;

        Intent intent = new Intent(Intent.ACTION_SEND);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.telderex.lib.fileProvider", new File(image));
        } else {
            uri = Uri.fromFile(new File(image));
        }

        intent.setType("image/*");
        // These flags let the receiving app open the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
