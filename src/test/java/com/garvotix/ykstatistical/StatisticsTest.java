/*
 * Tests the statistics module against the local GameServer, starting each test from an agreed
 * launch of AppActivity. The tests drive events, lifecycle and time, then check what the module
 * posted or stored. An event goes out at once, or when its send fails it becomes a day's EvenBean
 * count uploaded later by CASH. Session time is kept in TimeBean rows by pause and uploaded on a
 * resume after a long background. Background time is made to pass with the main looper's idleFor.
 * The static helpers that record agreement, break sends, read posted forms and check signs are
 * shared with the other statistics test classes.
 */
package com.garvotix.ykstatistical;

import android.app.Activity;
import android.os.Looper;

import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.bean.EvenBean;
import com.garvotix.ykstatistical.bean.ThecustomBean;
import com.garvotix.ykstatistical.bean.TimeBean;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.config.NetWorkConfig;
import com.telderex.lib.yikeadlib.GameAdSDK;
import com.telderex.lib.yikeadlib.SharedPreferencesUtil;

import gameserver.GameServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameTestSupport.server;
import static testsupport.GameTestSupport.serverDown;
import static testsupport.GameTestSupport.settle;
import static testsupport.GameTestSupport.waitFor;

/** Statistics jobs and rules; the statistics clock follows Robolectric's so background time can pass. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.garvotix.ykstatistical.Utils")
public class StatisticsTest {

    /**
     * Server from server() for this test; tests read its recorded requests and set hold and
     * statisticsCode to shape its answers.
     */
    private GameServer server;
    /**
     * Game activity built after agreement; tests drive its pause, stop, restart and resume to make
     * session time.
     */
    private ActivityController<AppActivity> game;

    /**
     * Agreement is written before the activity is built, so setup runs the whole launch lifecycle
     * with agree_policy already stored.
     */
    @Before
    public void launchAgreed() throws Exception {
        server = server();
        agree();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Calls server() again so the next test finds a server running even after failSends took it
     * down.
     */
    @After
    public void restoreServer() throws Exception {
        server();
    }

    /**
     * getInstance with the "game" file comes first so the static putData that follows writes
     * agree_policy "1" into that file.
     */
    static void agree() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "game");
        SharedPreferencesUtil.putData("agree_policy", "1");
    }

    /**
     * After the server goes down, OkHttp's pooled connections are evicted so no kept-alive
     * connection can still carry the next request; sends then fail.
     */
    static void failSends() throws Exception {
        serverDown();
        NetWork.getHttpClient().connectionPool().evictAll();
    }

    /**
     * True once NetWork's OkHttp dispatcher has no running calls, as waitFor reports; it marks
     * that an upload attempt ended, whether it succeeded or failed.
     */
    static boolean sent() {
        return waitFor(() -> NetWork.getHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /**
     * Waits for the latest request recorded for /api/v1/<path> and parses its body as a
     * URL-encoded form. A recorded request is the path, one space, then the body, so split(" ",
     * 2)[1] keeps the body; each pair splits at its first '=' only. Example:
     * "/api/v1/statistics/even a=1&sign=S" gives {a=1, sign=S}.
     */
    static Map<String, String> posted(String path) throws Exception {
        GameServer server = GameServer.start();
        assertTrue(path, waitFor(() -> last(server, path) != null));
        Map<String, String> form = new HashMap<>();
        for (String pair : last(server, path).split(" ", 2)[1].split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    /**
     * Scans all recorded requests under the list's lock and keeps the last match, or null if none.
     * The space after the path in the prefix means "statistics/even" cannot match a longer path
     * that begins with it.
     */
    static String last(GameServer server, String path) {
        String found = null;
        synchronized (server.requests) {
            for (String request : server.requests) {
                found = request.startsWith("/api/v1/" + path + " ") ? request : found;
            }
        }
        return found;
    }

    /**
     * Recomputes the sign: fields in key order through TreeMap, sign itself skipped, each as
     * key=value&, then key=<DataConfig.key()>, MD5 upper-cased and compared with the posted sign.
     * For {b=2, a=1, sign=S} the text is a=1&b=2&key=<key>.
     */
    static boolean signed(Map<String, String> form) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            if (!field.getKey().equals("sign")) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        return md5(text + "key=" + DataConfig.key()).toUpperCase().equals(form.get("sign"));
    }

    /**
     * %032x pads to 32 lower-case hex digits, keeping the leading zeros that a BigInteger of the
     * digest would otherwise drop.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Job: an ad event is posted at once to realTime with its type, ad id and a valid sign, and nothing is kept. */
    @Test
    public void adEventIsSentAtOnceSigned() throws Exception {
        com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId("x").evenStatistical();
        Map<String, String> form = posted("statistics/realTime");
        assertEquals("show", form.get("event"));
        assertEquals("x", form.get("advertiser_ads_id"));
        assertEquals("pangolin", form.get("advertiser"));
        assertEquals("com.norviza.color.by.number", form.get("pack_name"));
        assertTrue(signed(form));
        assertTrue(sent());
        // No EvenBean rows: the event went out directly and was not counted for a later batch.
        assertEquals(0, EvenBean.count(EvenBean.class));
    }

    /** Job: an ad event that cannot be sent is counted in the day's row for its id and version. */
    @Test
    public void unsentAdEventIsCountedLocallyForTheDay() throws Exception {
        // Every send fails from here on, so each event falls back to local counting.
        failSends();
        for (int show = 1; show <= 2; show++) {
            com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId("x").evenStatistical();
            // Copied to a final local for the lambda; after the first show the single row reads 1,
            // after the second the same row reads 2.
            final int expected = show;
            assertTrue(waitFor(() -> EvenBean.count(EvenBean.class) == 1
                    && EvenBean.listAll(EvenBean.class).get(0).getShow() == expected));
        }
        EvenBean row = EvenBean.listAll(EvenBean.class).get(0);
        assertEquals("x", row.getAdvertiseradsid());
        assertEquals("1.8.0", row.getPackversion());
        // The row is dated with Utils.getTime(), which is how counts are kept per day.
        assertEquals(Utils.getTime(), row.getDate());
        assertEquals(0, row.getClick());
    }

    /** Job: CASH uploads the stored counts as logs to statistics/cash and clears them; with no rows nothing is sent. */
    @Test
    public void cashUploadsStoredCountsAndClearsThem() throws Exception {
        com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getCASH()).evenStatistical();
        // With no stored rows this CASH event must post nothing to statistics/cash.
        settle();
        assertNull(last(server, "statistics/cash"));
        // Utils.sqlite stores one show for "x" straight into the table, giving CASH a row to
        // upload.
        Utils.sqlite("x", DataConfig.getSHOW());
        com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getCASH()).evenStatistical();
        String logs = posted("statistics/cash").get("logs");
        assertTrue(logs, logs.contains("\"advertiseradsid\":\"x\"") && logs.contains("\"show\":1"));
        assertTrue(waitFor(() -> EvenBean.count(EvenBean.class) == 0));
    }

    /** Rule: counts stored while the batch upload is on its way are kept for the next upload. */
    @Test
    public void countsStoredDuringCashUploadAreKept() throws Exception {
        Utils.sqlite("x", DataConfig.getSHOW());
        // The latch is opened only after new counts are stored, so those counts are written while
        // the cash request is still held open.
        server.hold = new CountDownLatch(1);
        com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getCASH()).evenStatistical();
        assertTrue(waitFor(() -> last(server, "statistics/cash") != null));
        Utils.sqlite("x", DataConfig.getSHOW());
        Utils.sqlite("y", DataConfig.getCLICK());
        server.hold.countDown();
        assertTrue(sent());
        // Two rows of count 1 remain: the show of "x" that was uploaded is cleared, while the
        // later show of "x" and click of "y" are kept.
        assertEquals(2, EvenBean.count(EvenBean.class));
        assertEquals(1, EvenBean.find(EvenBean.class, "advertiseradsid = ?", "x").get(0).getShow());
        assertEquals(1, EvenBean.find(EvenBean.class, "advertiseradsid = ?", "y").get(0).getClick());
    }

    /** Job: pausing adds foreground time to the session row; only a resume after the close-loop time uploads the rows. */
    @Test
    public void runTimeIsSentAfterLongBackground() throws Exception {
        // Five seconds pass in the foreground, so the first pause stores a run time of 5000 ms,
        // which reads 5 after dividing by 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        game.pause().stop();
        assertEquals(5, runTime() / 1000);
        // One second short of getCashTime in the background, so the resume that follows must not
        // upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DataConfig.getCashTime() - 1000));
        game.restart().resume();
        settle();
        assertNull(last(server, "statistics/userPreserve"));
        // The second foreground stretch adds to the same session row, which is why run ends above
        // 5000 ms.
        game.pause().stop();
        long run = runTime();
        assertTrue(run > 5000);
        // A full getCashTime in the background: the next resume uploads run time in whole seconds
        // (run / 1000) with a start entry, then clears TimeBean.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DataConfig.getCashTime()));
        game.restart().resume();
        String logs = posted("statistics/userPreserve").get("logs");
        assertTrue(logs, logs.contains("\"run_time\":\"" + run / 1000 + "\"")
                && logs.contains("\"type\":\"run\"") && logs.contains("\"type\":\"start\""));
        assertTrue(waitFor(() -> TimeBean.count(TimeBean.class) == 0));
    }

    /** Rule: moving between the game's screens starts no new session, however long ago the last stop was. */
    @Test
    public void switchingScreensUploadsNoRunTime() {
        // A plain second Activity is interleaved with the game (pause game, resume other, stop
        // game) like a move between screens, so the app is never wholly in the background even
        // while getCashTime passes.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).create().start();
        game.pause();
        other.resume();
        game.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DataConfig.getCashTime()));
        other.pause();
        game.restart().resume();
        other.stop();
        settle();
        assertNull(last(server, "statistics/userPreserve"));
    }

    /** Rule: a host without application meta-data gets the channel "def". */
    @Test
    public void missingMetaDataGivesDefaultChannel() {
        // Removes the application's meta-data from the package manager's record, so both channel
        // lookups find none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = null;
        assertEquals("def", DataConfig.getChannel());
        assertEquals("def", com.telderex.lib.yikeadlib.Utils.getChannel(RuntimeEnvironment.getApplication()));
    }

    /**
     * Run time in milliseconds, kept as text on the session row with id
     * DataConfig.getStartTimeId().
     */
    private static long runTime() {
        return Long.parseLong(TimeBean.findById(TimeBean.class, DataConfig.getStartTimeId()).getRun_time());
    }

    /** Job: a custom event is stored and uploaded to statistics/even on stop, without user_id=0, then cleared. */
    @Test
    public void customEventIsUploadedOnStop() throws Exception {
        // eventMessage only stores the event as a ThecustomBean row; the stop below triggers the
        // upload.
        GameAdSDK.eventMessage("level_done");
        assertEquals("level_done", ThecustomBean.listAll(ThecustomBean.class).get(0).getEvent());
        game.pause().stop();
        Map<String, String> form = posted("statistics/even");
        assertTrue(form.get("logs"), form.get("logs").contains("\"event\":\"level_done\""));
        assertFalse(form.containsKey("user_id"));
        assertTrue(signed(form));
        assertTrue(waitFor(() -> ThecustomBean.count(ThecustomBean.class) == 0));
    }

    /** Rule: the sign is the MD5 of sorted non-null fields plus the key; the interceptor keeps a user_id other than 0. */
    @Test
    public void signSortsFieldsSkipsNullsAndKeepsNonZeroUserId() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("b", "2");
        fields.put("a", "1");
        // The null-valued field c is left out. getSignToken returns lower-case hex here, while
        // signed() compares the posted sign in upper case.
        fields.put("c", null);
        assertEquals(md5("a=1&b=2&key=" + DataConfig.key()), Utils.getSignToken(fields));
        // A raw call on NetWork's client still passes its interceptor, which signs the form and
        // keeps user_id 7 because it is not 0.
        NetWork.getHttpClient().newCall(new Request.Builder().url(NetWorkConfig.getEven())
                .post(new FormBody.Builder().add("user_id", "7").build()).build()).execute().close();
        Map<String, String> form = posted("statistics/even");
        assertEquals("7", form.get("user_id"));
        assertTrue(signed(form));
    }

    /** Rule: a server code other than "1" reaches the error callback, which reports code and URL to Umeng. */
    @Test
    public void rejectedSendIsReportedToUmeng() {
        // The server now answers with code "0", so the send takes the error path.
        server.statisticsCode = "0";
        com.telderex.lib.yikeadlib.Utils.getEven().setType(DataConfig.getSHOW()).setAdvertiserAdsId("x").evenStatistical();
        String report = "error error:0,url:" + NetWorkConfig.getRealTimeUrl();
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("Umeng").stream().anyMatch(log -> log.msg.equals(report))));
    }
}
