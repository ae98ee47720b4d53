package testsupport;

import android.os.Looper;

import gameserver.GameServer;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, the launched game, and waiting for looper and network. */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** The server stand-in, with its switches back at their defaults and its request log empty. */
    public static GameServer server() throws IOException {
        GameServer server = GameServer.start();
        server.adStatus = "0";
        server.statisticsCode = "1";
        server.hold = null;
        server.requests.clear();
        server.files.clear();
        return server;
    }

    /** Points the http proxy at a closed port, so every new request fails as with the server down. */
    public static void serverDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Launches the game the way Android does; AppActivity wires every part. */
    public static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper (advancing its clock) until the condition holds or about 10 s have passed. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the main looper and the network for a while, for checks that something did not happen. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Every script that reached the JavaScript engine, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** Waits until the game has received this script. */
    public static boolean received(String script) {
        return waitFor(() -> scripts().contains(script));
    }
}
