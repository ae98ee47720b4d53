/*
 * Downloads a file from a URL into a fixed folder on external storage after asking for storage
 * permission, and reports the outcome through a GameCallback. persion requests the permission and,
 * once it is granted, calls dowload. dowload either reports success at once when the finished .mp4
 * already exists, or streams the URL on a new thread into a .part file and then renames it. The
 * context and callback live in static fields shared by every call, so each call replaces them.
 */
package com.telderex.lib;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 *  Android下载视频或音频
 */
public class VideoUtils {

    private static Context context;
    /**
     * Read by the permission handlers and the download thread. A later persion call replaces it,
     * so a download still running reports to the newest callback.
     */
    private static GameCallback callback =null;

    /**
     * 申请存储权限后下载视频
     */
    public static void  persion(Context context, GameCallback callback, final  String url, final  String path){
        VideoUtils.context =context;
        VideoUtils.callback =callback;
        AndPermission.with(VideoUtils.context)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // path+"" turns a null path into the text "null", so the file becomes
                        // null.mp4 instead of throwing.
                        dowload(url,path+"");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A denied storage permission reports error code 1.
                        if(VideoUtils.callback!=null){
                            VideoUtils.callback.error(1);
                        }
                    }
                })
                .start();
    }

    private static void dowload(final String urls, final String name) {
        // Files are saved as <external storage>/com.telderex.lib/<path>.mp4.
        final String dirName= Environment.getExternalStorageDirectory()+"/com.telderex.lib";
        Log.e("gces",dirName+"/"+name+".mp4");
        File file=new File(dirName);
        if (!file.exists()){
            // mkdir creates only this last folder level, and its result is not checked.
            file.mkdir();
        }
        // A file with this name is only there once a download completed (it is written under a
        // .part name first). Success is reported on the calling thread with no network access.
        if (isFile(dirName+"/"+name+".mp4")) {
            System.out.println("VideoUtils.dowload"+"已经在本地"+(dirName + "/" + name + ".mp4"));
            if (callback != null) {
                callback.successful();
            }
        } else {
            // Network and file work run off the calling thread, so successful() and error(2) below
            // are called on this worker thread, not on the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //创建输入流
                        InputStream is = new URL(urls).openConnection().getInputStream();
                        // read returns -1 at end of stream and may fill fewer than 1024 bytes, so
                        // only len bytes are written each time.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        //创建输出流
                        OutputStream os = new FileOutputStream(dirName + "/" + name + ".mp4.part");
                        Log.e("gces",dirName + "/" + name + ".mp4");
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.close();
                        is.close();
                        new File(dirName + "/" + name + ".mp4.part").renameTo(new File(dirName + "/" + name + ".mp4"));
                        if (callback != null) {
                            callback.successful();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            // Any failure while connecting, reading, writing or renaming reports
                            // error code 2, which is distinct from the permission denial code 1.
                            callback.error(2);
                        }
                        Log.e("gces",e.getMessage());
                    }
                }
            }).start();

        }
    }

    /**判断文件是否存在*/
    public static boolean isFile(String path) {
        File file = new File(path);
        // exists() is also true for folders, so a folder with the .mp4 name would count as already
        // downloaded.
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
