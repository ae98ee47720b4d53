import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.telderex.lib.GameCallback;
import com.telderex.lib.R;
import com.yanzhenjie.permission.runtime.Permission;

import gamehost.FileImageDecoder;

import gameserver.GameServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of a run (not a test): Robolectric stands in for Android, the system and the game's JavaScript.
 * It starts the game server stand-in, launches AppActivity, then plays each line of the file named by -Dcalls=FILE
 * (a bridge call "class method 'string arguments'...", or one of the host's commands: tap, allow, deny, background,
 * launch, image), and prints what the game and the user would see: return values, scripts sent to the JavaScript
 * engine, callbacks, the project's log, server requests, toasts, dialogs, started activities, vibration, the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class, instrumentedPackages = "com.garvotix.ykstatistical.Utils")
public class GameHost {

    /**
     * Prefixes tried in this order for a class name without a dot; the first package holding a
     * class of that name wins.
     */
    private static final String[] PACKAGES = {"com.telderex.lib.", "com.telderex.lib.yikeadlib.", "com.telderex.login.yikeloginlib."};
    /** The tags that the project's code and the stand-ins log under. */
    private static final Set<String> TAGS = new HashSet<>(Arrays.asList("Adlog", "ad", "YK", "GameAdSDK", "PangolinAdUtils",
            "SplashActivity", "ExpressView", "TToast", "gces", "dd", "GameLogin", "GamePlay", "11111", "TTAdSdk", "Umeng"));
    /**
     * Passed wherever a bridge method takes a GameCallback, so its outcome is printed among the
     * report lines.
     */
    private static final GameCallback CALLBACK = new GameCallback() {
        @Override
        public void successful() {
            System.out.println("  callback: successful");
        }

        @Override
        public void error(int i) {
            System.out.println("  callback: error " + i);
        }
    };
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AppActivity> game;
    private GameServer server;
    /**
     * How many log entries, toasts, dialogs and server requests were already printed; report
     * starts from these and moves them forward, so they only grow.
     */
    private int logs, toasts, dialogs, requests;
    /**
     * Set the first time the activity is seen finishing, so the finished line prints once.
     */
    private boolean finished;

    @Test
    public void run() throws Exception {
        server = GameServer.start();
        // setup drives create, start and resume, so AppActivity.onCreate runs here and the report
        // right after shows what start-up produced.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            List<String> words = new ArrayList<>();
            // Single quotes group an argument with spaces and are dropped: "Utils log 'a b'" gives
            // Utils, log and a b, and '' gives an empty argument.
            Matcher m = Pattern.compile("'([^']*)'|(\\S+)").matcher(line);
            while (m.find()) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            String command = words.get(0);
            if ("tap".equals(command)) {
                // Finds the id by its field name in R.id, then looks for that view in the dialog
                // shown last; an unknown name throws NoSuchFieldException and ends the run.
                View view = ShadowDialog.getLatestDialog().findViewById(R.id.class.getField(words.get(1)).getInt(null));
                view.performClick();
            } else if ("allow".equals(command) || "deny".equals(command)) {
                if ("allow".equals(command)) {
                    // The permission state changes before the broadcast is sent, so whatever
                    // answers the broadcast already sees the new storage state.
                    shadowOf(app).grantPermissions(Permission.Group.STORAGE);
                } else {
                    shadowOf(app).denyPermissions(Permission.Group.STORAGE);
                }
                app.sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
            } else if ("background".equals(command)) {
                // Looper time advances only while the activity is stopped: "background 31" lets 31
                // seconds of posted work pass before restart and resume.
                game.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words.get(1))));
                game.restart().resume();
            } else if ("launch".equals(command)) {
                // Needs a fully qualified name; asSubclass throws ClassCastException for a class
                // that is not an Activity.
                Robolectric.buildActivity(Class.forName(words.get(1)).asSubclass(Activity.class)).setup();
            } else if ("image".equals(command)) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                File file = new File(game.get().getFilesDir(), words.get(1));
                Files.write(file.toPath(), png.toByteArray());
                server.files.put(words.get(1), png.toByteArray());
                System.out.println("  image:    " + file + ", served at /files/" + words.get(1));
            } else {
                // Any other line is class, method, then string arguments; a line of one word
                // throws IndexOutOfBoundsException here.
                call(words.get(0), words.get(1), words.subList(2, words.size()));
            }
            report();
        }
        // No report follows, so this finish is not printed as a finished line.
        game.get().finish();
    }

    /**
     * Calls the static method with these string arguments; a Context parameter gets the game's activity and a
     * GameCallback one gets a callback that prints its result. Prints the return value of a method that has one.
     */
    private void call(String name, String method, List<String> strings) throws Exception {
        for (String pkg : PACKAGES) {
            try {
                // A name with a dot is used as it stands in every pass; getMethods lists public
                // methods, inherited ones included.
                for (Method candidate : Class.forName(name.contains(".") ? name : pkg + name).getMethods()) {
                    Class<?>[] types = candidate.getParameterTypes();
                    int count = 0;
                    for (Class<?> type : types) {
                        // Context and GameCallback are filled by the host, so only the other
                        // parameters count: m(Context, String, GameCallback) has a count of 1.
                        count += type == Context.class || type == GameCallback.class ? 0 : 1;
                    }
                    if (candidate.getName().equals(method) && count == strings.size()) {
                        Iterator<String> next = strings.iterator();
                        Object[] args = new Object[types.length];
                        for (int i = 0; i < types.length; i++) {
                            // With one word x, m(Context, String, GameCallback) gets the activity,
                            // x and CALLBACK; a parameter of another type such as int makes invoke
                            // throw IllegalArgumentException.
                            args[i] = types[i] == Context.class ? game.get() : types[i] == GameCallback.class ? CALLBACK : next.next();
                        }
                        // The null receiver means only static methods can be called this way;
                        // invoke throws NullPointerException for an instance method.
                        Object result = candidate.invoke(null, args);
                        if (candidate.getReturnType() != void.class) {
                            System.out.println("  returns:  " + result);
                        }
                        return;
                    }
                }
                // Once a class is found, a missing method fails at once instead of trying the next
                // package.
                throw new NoSuchMethodException(name + "." + method + " with " + strings.size() + " arguments");
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** Lets the main looper and the network run for a while, then prints what reached the game and the screen. */
    private void report() throws InterruptedException {
        // Twenty rounds of 200 ms looper time and 50 ms real sleep give 4 seconds of timers and
        // about 1 second of wall time for other threads, such as network calls, to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (; logs < all.size(); logs++) {
            ShadowLog.LogItem item = all.get(logs);
            if ("Cocos2dxJavascriptJavaBridge".equals(item.tag)) {
                System.out.println("  js:       " + item.msg);
            } else if (TAGS.contains(item.tag)) {
                System.out.println("  log:      " + item.tag + ": " + item.msg);
            }
        }
        // Reads under the list's own lock, so a writer that holds the same lock cannot add entries
        // mid-loop.
        synchronized (server.requests) {
            for (; requests < server.requests.size(); requests++) {
                System.out.println("  server:   " + server.requests.get(requests));
            }
        }
        // Only the latest toast's text is printed, even if several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast:    " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> open = ShadowDialog.getShownDialogs();
        for (; dialogs < open.size(); dialogs++) {
            System.out.println("  dialog:   " + open.get(dialogs).getClass().getSimpleName() + " shown");
        }
        Intent intent;
        // Each intent is removed as it is returned, so every started activity prints once.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  activity: " + intent);
        }
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        if (shadowOf(vibrator).getMilliseconds() > 0) {
            System.out.println("  vibrate:  " + shadowOf(vibrator).getMilliseconds() + " ms");
            // Cleared after printing, so the next report shows only new vibration.
            ShadowVibrator.reset();
        }
        if (!finished && game.get().isFinishing()) {
            finished = true;
            System.out.println("  finished: the game's activity is finishing");
        }
    }
}
