/*
 * Tests the library's standalone helpers one at a time. These are downloads to external storage
 * with their permission handling, saving and sharing a file, vibration, a toast, both preference
 * helpers, the MyIUiListener mapping, Umeng setup and PNG format checks. Asynchronous helpers
 * report through one GameCallback that writes "ok" or "error <code>" into result. result() waits
 * for a value and resets it to null, so each call's outcome is read once. Downloads are served
 * from server.files under FILES. setUp runs AsyncTask work inline and makes BitmapFactory reject
 * invalid image data, so a saved file must really decode.
 */
package com.telderex.lib;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.telderex.lib.image.PNG;
import com.telderex.lib.yikeadlib.config.UmConfiguration;
import com.tencent.tauth.UiError;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * Base URL for downloads; a request for FILES + name is answered from server.files by name,
     * through the proxy in http.proxyPort that one test points at its own socket.
     */
    private static final String FILES = "http://api.app.example/files/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Latest callback outcome, null while none has arrived.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    /**
     * Codes seen here: 1 for denied storage or a listener error, 2 for a failed download or a
     * cancel.
     */
    private final GameCallback callback = new GameCallback() {
        @Override
        public void successful() {
            result.set("ok");
        }

        @Override
        public void error(int i) {
            result.set("error " + i);
        }
    };
    private GameServer server;

    /**
     * Runnable::run makes AsyncTask work run on the calling thread; with invalid image data
     * disallowed, decodeFile returns null for bytes that are not an image.
     */
    @Before
    public void setUp() throws Exception {
        server = testsupport.GameTestSupport.server();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** CardUtils.persion: the image at the URL is saved under sdts/ and put in the gallery. */
    @Test
    public void cardSavesDownloadedImageToGallery() {
        grantStorage();
        // card.png is a real PNG, so the saved copy can be decoded.
        server.files.put("card.png", png());
        CardUtils.persion(app, callback, FILES + "card.png");
        assertEquals("ok", result());
        // Exactly one file lands in sdts/, and it decodes.
        File[] saved = external("sdts").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /** CardUtils and VideoUtils report error(1) when storage is denied, and download nothing. */
    @Test
    public void deniedStorageReportsErrorOne() {
        // Storage is not granted here, so each helper starts a permission request first; deny()
        // answers it.
        CardUtils.persion(app, callback, FILES + "card.png");
        assertEquals("error 1", deny());
        VideoUtils.persion(app, callback, FILES + "clip.mp4", "clip");
        assertEquals("error 1", deny());
        // No request reached the server, so nothing was downloaded without permission.
        assertTrue(server.requests.isEmpty());
    }

    /** VideoUtils.persion downloads to com.telderex.lib/<path>.mp4; a file already there succeeds without a request. */
    @Test
    public void videoDownloadsOnceThenUsesLocalFile() throws Exception {
        grantStorage();
        // Arbitrary bytes; the saved file must equal them byte for byte.
        byte[] video = {1, 2, 3};
        server.files.put("clip.mp4", video);
        VideoUtils.persion(app, callback, FILES + "clip.mp4", "clip");
        assertEquals("ok", result());
        assertArrayEquals(video, Files.readAllBytes(external("com.telderex.lib/clip.mp4").toPath()));
        // Requests are cleared so the second call can be shown to make none, using the clip.mp4
        // already on disk.
        server.requests.clear();
        VideoUtils.persion(app, callback, FILES + "clip.mp4", "clip");
        assertEquals("ok", result());
        assertTrue(server.requests.isEmpty());
    }

    /** A failed video download reports error(2). */
    @Test
    public void failedVideoDownloadReportsErrorTwo() {
        grantStorage();
        // missing.mp4 is not in server.files, so the download fails and reports 2.
        VideoUtils.persion(app, callback, FILES + "missing.mp4", "missing");
        assertEquals("error 2", result());
    }

    /** A video download that breaks off midway is no video: the next request downloads it whole. */
    @Test
    public void brokenVideoDownloadIsDownloadedAgain() throws Exception {
        grantStorage();
        // One-connection socket on a free loopback port; setting http.proxyPort to it sends the
        // next download there.
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(broken.getLocalPort()));
            new Thread(() -> {
                try (Socket socket = broken.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request headers up to the blank line before answering.
                    while (!request.readLine().isEmpty()) {
                        continue;
                    }
                    // A chunked 200 with one 3-byte chunk, then the socket closes without the
                    // closing zero-size chunk, so the body ends early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            VideoUtils.persion(app, callback, FILES + "clip.mp4", "clip");
            assertEquals("error 2", result());
        }
        // Back on the normal server, the 4-byte clip must arrive whole, so the broken 3 bytes were
        // not kept as the local file.
        server = testsupport.GameTestSupport.server();
        byte[] video = {1, 2, 3, 4};
        server.files.put("clip.mp4", video);
        VideoUtils.persion(app, callback, FILES + "clip.mp4", "clip");
        assertEquals("ok", result());
        assertArrayEquals(video, Files.readAllBytes(external("com.telderex.lib/clip.mp4").toPath()));
    }

    /** FileUtils.saveFile saves a PNG and opens a share chooser with a FileProvider URI; an undecodable path does nothing. */
    @Test
    public void saveFileSavesPngAndOpensShareChooser() throws Exception {
        // saveFile is given the launched activity as its context.
        Context activity = testsupport.GameTestSupport.launch();
        File source = new File(app.getCacheDir(), "in.png");
        Files.write(source.toPath(), png());
        FileUtils.saveFile(activity, source.getPath(), "out.png");
        assertNotNull(BitmapFactory.decodeFile(external("com.telderex.lib/out.png").getPath()));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.telderex.lib.fileProvider", uri.getAuthority());
        // A path with no readable image writes no file and starts no chooser.
        FileUtils.saveFile(activity, source.getPath() + ".none", "none.png");
        assertFalse(external("com.telderex.lib/none.png").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** VibratosUtils.viBra vibrates for 30 ms. */
    @Test
    public void vibrateRunsTheVibrator() {
        VibratosUtils.viBra(app);
        assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** GameToast.show shows the text. */
    @Test
    public void toastShowsText() {
        GameToast.show(app, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /** Both SharedPreferencesUtil classes: put (a non-String as its text), get with default, clear one key, clear all. */
    @Test
    public void preferencesPutGetClearAndClearAll() {
        SharedPreferencesUtil.getInstance(app, "game");
        SharedPreferencesUtil.putData("a", "1");
        SharedPreferencesUtil.putData("b", "2");
        assertEquals("1", SharedPreferencesUtil.getData("a", "d"));
        // clear removes only the named key; b still reads 2.
        SharedPreferencesUtil.clear("a");
        assertEquals("d", SharedPreferencesUtil.getData("a", "d"));
        assertEquals("2", SharedPreferencesUtil.getData("b", "d"));
        SharedPreferencesUtil.clearAll();
        assertEquals("d", SharedPreferencesUtil.getData("b", "d"));
        // The int 5 is stored as its text and reads back as "5"; the second helper does the same
        // with true.
        SharedPreferencesUtil.putData("n", 5);
        assertEquals("5", SharedPreferencesUtil.getData("n", "d"));
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.getInstance(app, "yike");
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.putData("a", "1");
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.putData("b", "2");
        assertEquals("1", com.telderex.lib.yikeadlib.SharedPreferencesUtil.getData("a", "d"));
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.clear("a");
        assertEquals("d", com.telderex.lib.yikeadlib.SharedPreferencesUtil.getData("a", "d"));
        assertEquals("2", com.telderex.lib.yikeadlib.SharedPreferencesUtil.getData("b", "d"));
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.clearAll();
        assertEquals("d", com.telderex.lib.yikeadlib.SharedPreferencesUtil.getData("b", "d"));
        com.telderex.lib.yikeadlib.SharedPreferencesUtil.putData("n", true);
        assertEquals("true", com.telderex.lib.yikeadlib.SharedPreferencesUtil.getData("n", "d"));
    }

    /** MyIUiListener: completion -> successful(), error -> error(1), cancel -> error(2). */
    @Test
    public void qqListenerMapsResultsToCallback() {
        MyIUiListener listener = new MyIUiListener(callback);
        // onComplete(null) is enough to reach successful().
        listener.onComplete(null);
        assertEquals("ok", result.get());
        listener.onError(new UiError(1, "e", null));
        assertEquals("error 1", result.get());
        listener.onCancel();
        assertEquals("error 2", result.get());
    }

    /** UmConfiguration.init starts Umeng with automatic page collection. */
    @Test
    public void umengConfigurationReachesUmeng() {
        UmConfiguration.init(app);
        assertTrue(ShadowLog.getLogsForTag("Umeng").stream().anyMatch(log -> log.msg.startsWith("init ")));
        assertTrue(ShadowLog.getLogsForTag("Umeng").stream().anyMatch(log -> log.msg.equals("pageMode AUTO")));
    }

    /** PNG allows bit depths 1, 2, 4, 8, 16 and rejects bit depth 3 and colour type 5. */
    @Test
    public void pngAcceptsFormatBitDepthsOnly() {
        PNG png = new PNG();
        // Each allowed depth is kept and read back unchanged.
        for (int depth : new int[]{1, 2, 4, 8, 16}) {
            png.setBitDepth(depth);
            assertEquals(depth, png.getBitDepth());
        }
        // Invalid values throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> png.setBitDepth(3));
        assertThrows(RuntimeException.class, () -> png.setColorType(5));
    }

    /**
     * Grants read and write external storage, so the download helpers skip the permission request.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits for the permission activity the helper started, sends the bridge broadcast with
     * nothing granted, then returns the callback's result.
     */
    private String deny() {
        assertTrue(waitFor(() -> shadowOf(app).getNextStartedActivity() != null));
        app.sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
        return result();
    }

    private String result() {
        assertTrue(waitFor(() -> result.get() != null));
        return result.getAndSet(null);
    }

    /**
     * Resolves a path under the external storage root, where the helpers save.
     */
    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * A real 4x4 PNG encoded in memory, which decodes even with invalid image data rejected.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
