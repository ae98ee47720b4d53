package com.telderex.login.yikeloginlib;

import com.telderex.lib.yikeadlib.GameAdSDK;

import cn.sharesdk.framework.ShareSDK;
import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.GameTestSupport.scripts;
import static testsupport.GameTestSupport.settle;
import static testsupport.GameTestSupport.waitFor;

/**
 * setUp launches the game and runs andPermission, so the login and payment SDKs are started before
 * every test.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    /**
     * recharge_id "6" reappears in the order ids WX6_… and ALI6_… and in the Alipay log.
     */
    private static final String ORDER = "{\"recharge_id\":\"6\",\"token\":\"t1\"}";
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = testsupport.GameTestSupport.server();
        testsupport.GameTestSupport.launch();
        GameAdSDK.andPermission(null);
    }

    /** loginQQ: the QQ user's fields reach login/qq and the server's reply reaches the game. */
    @Test
    public void qqLoginPostsUserAndHandsReplyToGame() throws Exception {
        JSONObject user = new JSONObject().put("gender", "m").put("icon", "i1").put("userID", "u1")
                .put("token", "t1").put("expiresIn", "7200").put("nickname", "nick");
        // Sets the user the next QQ sign-in returns.
        ShareSDK.setNextUser("QQ", user.toString());
        GameLogin.loginQQ("qq");
        JSONObject data = reply("qq");
        // Every field of the QQ user must reach the game unchanged in the reply's data.
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(user.getString(key), data.getString(key));
        }
        assertEquals("oppo", data.getString("channel"));
        assertEquals(1, posted("login/qq"));
    }

    /** loginWeatch: the WeChat user goes to login/wechat as wx_info and the reply reaches the game. */
    @Test
    public void wechatLoginPostsUserInfoAndHandsReplyToGame() throws Exception {
        ShareSDK.setNextUser("Wechat", "{\"openid\":\"o1\"}");
        GameLogin.loginWeatch("wx");
        assertEquals("{\"openid\":\"o1\"}", reply("wx").getString("wx_info"));
        assertEquals(1, posted("login/wechat"));
    }

    /** A cancelled or failed sign-in shows 登录失败 and sends nothing to the server or the game. */
    @Test
    public void cancelledOrFailedSignInShowsFailureAndSendsNothing() {
        // No QQ user is set, so this sign-in fails.
        GameLogin.loginQQ("qq");
        assertToast(1, "登录失败");
        ShareSDK.setNextError("Wechat", new Throwable("denied"));
        GameLogin.loginWeatch("wx");
        assertToast(2, "登录失败");
        // Drains pending work first, since no request and no script can only be checked after
        // everything has run.
        settle();
        assertEquals(0, posted("login/"));
        assertTrue(scripts().isEmpty());
    }

    /** loginSms: the code request reaches login/sms, the reply reaches the game and 发送验证码成功 shows. */
    @Test
    public void smsLoginSendsCodeAndTellsGame() throws Exception {
        GameLogin.loginSms("sms", "13800000000");
        assertEquals("13800000000", reply("sms").getString("phone"));
        assertToast(1, "发送验证码成功");
    }

    /** loginPhone: phone and code go to login/phone and the reply reaches the game. */
    @Test
    public void phoneLoginPostsPhoneAndCodeAndTellsGame() throws Exception {
        GameLogin.loginPhone("phone", "{\"phone\":\"13800000000\",\"sms\":\"4321\"}");
        JSONObject data = reply("phone");
        assertEquals("13800000000", data.getString("phone"));
        assertEquals("4321", data.getString("code"));
        assertEquals(1, posted("login/phone"));
    }

    /** An empty phone number fails both SMS and phone login with a toast and no request. */
    @Test
    public void emptyPhoneFailsWithoutRequest() {
        GameLogin.loginSms("sms", "");
        assertToast(1, "发送验证码失败");
        GameLogin.loginPhone("phone", "");
        assertToast(2, "登录失败");
        settle();
        assertEquals(0, posted("login/"));
    }

    /** wxPlay: the order id reaches the game and WeChat pay is asked but, not installed, takes nothing. */
    @Test
    public void wechatPayHandsOrderIdToGameWithoutPaying() {
        GamePlay.wxPlay("pay", ORDER);
        // The log and the callback arrive independently, so the wait needs both.
        assertTrue(waitFor(() -> adLog("微信支付请求发送失败") && !scripts().isEmpty()));
        assertTrue(scripts().get(0).matches("nativeCallback\\('pay', 'WX6_\\d+'\\);"));
    }

    /** aliPlay: the order id reaches the game and Alipay is asked with the order, answering unpaid. */
    @Test
    public void alipayHandsOrderIdToGameAndPaysNothing() {
        GamePlay.aliPlay("pay", ORDER);
        assertTrue(waitFor(() -> adLog("resultStatus=6001") && !scripts().isEmpty()));
        assertTrue(scripts().get(0).matches("nativeCallback\\('pay', 'ALI6_\\d+'\\);"));
        assertTrue(adLog("recharge_id=6"));
    }

    /** A refused order (server code 0) shows 支付失败 and sends nothing to the game, for both pay ways. */
    @Test
    public void refusedOrderShowsPayFailureAndTellsGameNothing() {
        // An empty recharge_id makes the server refuse the order. Both orders are still posted,
        // hence 2 pay requests below.
        GamePlay.wxPlay("pay", "{\"recharge_id\":\"\",\"token\":\"t1\"}");
        assertToast(1, "支付失败");
        GamePlay.aliPlay("pay", "{\"recharge_id\":\"\",\"token\":\"t1\"}");
        assertToast(2, "支付失败");
        settle();
        assertEquals(2, posted("pay/"));
        assertTrue(scripts().isEmpty());
    }

    /** A network failure during login shows 登录失败. */
    @Test
    public void networkFailureShowsLoginFailure() throws Exception {
        // serverDown changes the proxy port. It is restored in finally so later tests reach the
        // server again.
        String port = System.getProperty("http.proxyPort");
        testsupport.GameTestSupport.serverDown();
        // Drops pooled connections so the login opens a new one and meets the stopped server.
        NetWorksData.getClient().connectionPool().evictAll();
        try {
            GameLogin.loginPhone("phone", "{\"phone\":\"13800000000\",\"sms\":\"4321\"}");
            assertToast(1, "登录失败");
            assertTrue(scripts().isEmpty());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Reads the first script, e.g. nativeCallback('sms', '{"data":{…}}');. It cuts the prefix and
     * the trailing "');" (3 chars), turns doubled backslashes into single ones, and returns
     * "data".
     */
    private static JSONObject reply(String type) throws Exception {
        String prefix = "nativeCallback('" + type + "', '";
        assertTrue(waitFor(() -> !scripts().isEmpty()));
        String script = scripts().get(0);
        assertTrue(script, script.startsWith(prefix));
        return new JSONObject(script.substring(prefix.length(), script.length() - 3).replace("\\\\", "\\"))
                .getJSONObject("data");
    }

    /**
     * Counts requests under /api/v1/ plus path; "login/" counts every login kind.
     */
    private int posted(String path) {
        return (int) server.requests.stream().filter(r -> r.startsWith("/api/v1/" + path)).count();
    }

    private static boolean adLog(String text) {
        return ShadowLog.getLogsForTag("Adlog").stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * The toast count is cumulative within a test, so a second toast is asserted with 2.
     */
    private static void assertToast(int count, String text) {
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == count));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
