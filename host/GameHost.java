import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telderex.lib.R;

import gameserver.GameServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of a run (not a test): Robolectric stands in for Android and the game's JavaScript.
 * It starts the game server stand-in, launches AppActivity, then makes each bridge call of the file named by
 * -Dcalls=FILE (one a line: class method 'string arguments'...; "tap VIEW_ID" taps a view of the open dialog),
 * and prints what the game would receive: scripts sent to the JavaScript engine, toasts, dialogs, started activities.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    private static final String[] PACKAGES = {"com.telderex.lib.", "com.telderex.lib.yikeadlib.", "com.telderex.login.yikeloginlib."};
    private int scripts, toasts, dialogs;

    @Test
    public void run() throws Exception {
        GameServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            List<String> words = new ArrayList<>();
            Matcher m = Pattern.compile("'([^']*)'|(\\S+)").matcher(line);
            while (m.find()) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if ("tap".equals(words.get(0))) {
                View view = ShadowDialog.getLatestDialog().findViewById(R.id.class.getField(words.get(1)).getInt(null));
                view.performClick();
            } else {
                call(words.get(0), words.get(1), words.subList(2, words.size()).toArray());
            }
            report();
        }
        activity.finish();
    }

    private static void call(String name, String method, Object[] args) throws Exception {
        for (String pkg : PACKAGES) {
            try {
                for (Method candidate : Class.forName(name.contains(".") ? name : pkg + name).getMethods()) {
                    if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                        candidate.invoke(null, args);
                        return;
                    }
                }
                throw new NoSuchMethodException(name + "." + method + " with " + args.length + " arguments");
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** Lets the main looper and the network run for a while, then prints what reached the game and the screen. */
    private void report() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        for (; scripts < logs.size(); scripts++) {
            System.out.println("  js:       " + logs.get(scripts).msg);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast:    " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> open = ShadowDialog.getShownDialogs();
        for (; dialogs < open.size(); dialogs++) {
            System.out.println("  dialog:   " + open.get(dialogs).getClass().getSimpleName() + " shown");
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  activity: " + intent);
        }
    }
}
