/*
 * Plays the game's side of the SDK: init, login, pay, role reports, logout and exit go through
 * WelbeDexUSDK, CXUUser, CXUPay and the JiuYou plugins against BackendServer and the UCGameSdk
 * class shown by the test. One ICXGameUSDKListener records each event, so the order of results can
 * be asserted. WelbeDexUSDK is a singleton whose usdkParams the tests edit, so setUp resets
 * TestApp and sets the listener again. Most tests must call init and then login before pay or role
 * data work. Results often arrive on other threads, so each step waits through TestApp.await.
 */
package com.welbedex.usdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import backend.BackendServer;
import cn.uc.gamesdk.UCGameSdk;
import com.google.gson.JsonObject;
import com.welbedex.io.data.Order;
import com.welbedex.io.ui.share.ShareActivity;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.UserExtraData;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.impl.JiuYouSDK;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import support.TestApp;

/** The game's calls through WelbeDexUSDK, CXUUser/CXUPay and the JiuYou plugins to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JiuYouFlowTest {

    /**
     * Event callbacks are stored as text in order, such as "result 7". The auth and pay results
     * are kept whole in auth and paid, for field checks.
     */
    final List<String> calls = new ArrayList<>();
    AuthResult auth;
    PayResult paid;
    final ICXGameUSDKListener listener = new ICXGameUSDKListener() {
        public void onInitSuccess() { calls.add("init"); }
        public void onInitFail(String message) { calls.add("initFail " + message); }
        public void onAuthResult(AuthResult a) { auth = a; }
        public void onLoginResult(String result) { calls.add("login " + result); }
        public void onPayResult(PayResult p) { paid = p; }
        public void onResult(int code, String message) { calls.add("result " + code); }
        public void onLogout() { calls.add("logout"); }
    };
    BackendServer server;
    Activity act;
    WelbeDexUSDK sdk;

    @Before
    public void setUp() {
        server = TestApp.start();
        // Reset runs after start, so every test begins with fresh SDK state on the same backend.
        TestApp.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = WelbeDexUSDK.getInstance();
        sdk.setUSDKListener(listener);
    }

    void init() {
        sdk.init(act);
        // Waits for either outcome, so a failed init shows up in the asserts rather than as a
        // timeout.
        TestApp.await(() -> calls.contains("init") || calls.stream().anyMatch(c -> c.startsWith("initFail")));
    }

    void login() {
        // Cleared first so the wait sees this login's result, not an earlier one.
        auth = null;
        CXUUser.getInstance().login(act);
        TestApp.await(() -> auth != null);
    }

    PayResult pay(String cpOrderId, boolean paidOnServer) throws InterruptedException {
        PayParams p = new PayParams();
        // Price 6 with buyNum 2 reaches pay-info as product_price 1200, that is 6 × 2 × 100, as
        // checked in the channel pay test.
        p.setPrice(6);
        p.setBuyNum(2);
        p.setOrderID(cpOrderId);
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setExtension1("x1");
        p.setRoleId("r1");
        p.setRoleLevel("10");
        paid = null;
        CXUPay.getInstance().pay(act, p);
        if (paidOnServer) { // the main looper stays still, so the answer waits until the order is paid
            // Polls for up to 500 × 10 ms until the backend has an order for cpOrderId, then marks
            // it with state 2.
            for (int i = 0; i < 500 && server.orderIdFor(cpOrderId) == null; i++) Thread.sleep(10);
            server.setOrderState(server.orderIdFor(cpOrderId), 2);
        }
        return paid;
    }

    @Test
    public void initNeedsBackendAndChannelThenDiyParamsAreReadable() throws Exception {
        init();
        // A successful init reports result 1 before onInitSuccess.
        assertEquals(List.of("result 1", "init"), calls);
        assertEquals("jiuyou", sdk.getGameDiyParam("channel"));
        assertThrows(CXParamNotFoundException.class, () -> sdk.getGameDiyParam("nope"));

        TestApp.reset();
        sdk.setUSDKListener(listener);
        calls.clear();
        // An unknown app key in usdkParams makes the backend refuse init. The failure text ends
        // with the backend's message.
        sdk.usdkParams.put("CXU_APP_KEY", "nope");
        init();
        assertEquals("initFail CX init fail: 游戏不存在", calls.get(calls.size() - 1));

        TestApp.reset();
        sdk.setUSDKListener(listener);
        calls.clear();
        sdk.usdkParams.put("CXU_APP_KEY", "ahzc1001");
        // A uc_game_id of 0 in the manifest metadata lets the backend step pass (result 2) but
        // fails the channel init. The test waits for selfInit before reading the calls.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData.putInt("uc_game_id", 0);
        init();
        TestApp.await(() -> JiuYouSDK.getInstance().selfInit);
        assertEquals(List.of("result 2", "initFail 九游 init failed: 缺少gameId"), calls);
    }

    @Test
    public void loginSendsChannelSessionToThirdLoginAndReportsUidAndToken() {
        init();
        login();
        assertTrue(auth.isSuccess());
        assertEquals(JiuYouSDK.getInstance().userId, auth.getUserId());
        assertFalse(auth.getToken().isEmpty());
        // A non-empty channel_token in third-login shows that the channel session was forwarded to
        // the backend.
        assertFalse(server.lastRequest("third-login").get("channel_token").getAsString().isEmpty());
        assertTrue(calls.contains("login 登录成功"));
    }

    @Test
    public void payIsRefusedWithoutLoginAndAfterARejectedLogin() throws Exception {
        init();
        pay("cp-nologin", false);
        // Paying before any login is refused with result 7.
        assertEquals("result 7", calls.get(calls.size() - 1));
        login();
        // A login under an unknown key is rejected. After the key is restored, pay is still
        // refused with result 7, and no order exists for cp-rejected, so the rejected login counts
        // as no login.
        sdk.usdkParams.put("CXU_APP_KEY", "nope");
        login();
        assertFalse(auth.isSuccess());
        assertTrue(calls.contains("login 登录失败"));
        sdk.usdkParams.put("CXU_APP_KEY", "ahzc1001");
        calls.clear();
        pay("cp-rejected", false);
        assertEquals(List.of("result 7"), calls);
        assertNull(server.orderIdFor("cp-rejected"));
    }

    @Test
    public void channelPayQueriesBackendAndMapsOrderEventsToPayResult() throws Exception {
        init();
        login();
        // With reportOrderCreated on, the channel reports a created order. The SDK then queries
        // pay/query with the backend's order id, and state 2 becomes PayResult.SUCCESS with result
        // 10.
        UCGameSdk.reportOrderCreated = true;
        pay("cp-paid", true);
        TestApp.await(() -> paid != null);
        assertEquals("1200", server.lastRequest("pay/pay-info").get("product_price").getAsString());
        assertEquals(server.orderIdFor("cp-paid"), server.lastRequest("pay/query").get("order_id").getAsString());
        assertEquals(PayResult.SUCCESS, paid.getState());
        assertEquals("cp-paid", paid.getCpOrderId());
        assertEquals("gem60", paid.getProductID());
        assertEquals("x1", paid.getExtension1());
        assertTrue(calls.contains("result 10"));

        UCGameSdk.reportOrderCreated = false; // the user leaves the channel's payment page (event 8)
        pay("cp-left", false);
        // Leaving the channel page turns into PayResult.FAIL with result 11. The cp order id is
        // still filled in.
        TestApp.await(() -> paid != null);
        assertEquals(PayResult.FAIL, paid.getState());
        assertEquals("cp-left", paid.getCpOrderId());
        assertTrue(calls.contains("result 11"));
    }

    @Test
    public void webPayStartsShareActivityAndItsResultBecomesPayResult() throws Exception {
        // The web1001 key makes pay open ShareActivity for result with request code 8, instead of
        // the channel's payment.
        sdk.usdkParams.put("CXU_APP_KEY", "web1001");
        init();
        login();
        pay("cp-web", false);
        TestApp.await(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        assertEquals(ShareActivity.class.getName(), started.intent.getComponent().getClassName());
        Order order = started.intent.getParcelableExtra("ORDER");
        assertEquals(server.orderIdFor("cp-web"), order.getOrderId());

        // Each pair maps ShareActivity's result code to the PayResult state: RESULT_OK to 1,
        // RESULT_CANCELED to 3 and RESULT_FIRST_USER to 0.
        int[][] resultToState = {{Activity.RESULT_OK, 1}, {Activity.RESULT_CANCELED, 3}, {Activity.RESULT_FIRST_USER, 0}};
        for (int[] r : resultToState) {
            paid = null;
            sdk.onActivityResult(act, 8, r[0], new Intent().putExtra("ORDER", order));
            assertEquals(r[1], paid.getState());
            assertEquals("cp-web", paid.getCpOrderId());
            assertEquals("gem60", paid.getProductID());
            assertEquals("x1", paid.getExtension1());
        }
        paid = null; // backing out with no result intent
        // A null result intent is still handled and reported as PayResult.CANCEL.
        sdk.onActivityResult(act, 8, Activity.RESULT_CANCELED, null);
        assertEquals(PayResult.CANCEL, paid.getState());
    }

    @Test
    public void roleDataGoesToChannelForEveryTypeAndToBackendForTypes2To5() {
        init();
        login();
        // The nanoTime prefix keeps this run's role ids apart from reports that earlier tests left
        // on the backend.
        String run = String.valueOf(System.nanoTime());
        for (int type = 1; type <= 6; type++) {
            UserExtraData d = new UserExtraData();
            d.setDataType(type);
            d.setRoleID(run + type);
            d.setRoleName("hero");
            d.setRoleLevel("12");
            d.setCreateTime(1700000000L);
            d.setServerID("s1");
            d.setServerName("one");
            CXUUser.getInstance().submitExtraData(act, d);
            // Every type, 1 to 6, reaches the channel synchronously, so roleData can be checked
            // straight after each call.
            assertEquals(run + type, UCGameSdk.defaultSdk().roleData.get("roleId"));
        }
        Map<String, JsonObject> reports = new HashMap<>();
        TestApp.await(() -> {
            server.roleReports().stream().filter(r -> r.get("role_id").getAsString().startsWith(run))
                    .forEach(r -> reports.put(r.get("role_id").getAsString().substring(run.length()), r));
            // Only types 2 to 5 are sent to the backend: 2 as createrole, 3 as entergame, and 4
            // and 5 as roleupgrade. The wait ends once four reports are found.
            return reports.size() >= 4;
        });
        assertEquals(4, reports.size());
        assertEquals("createrole", reports.get("2").get("report_type").getAsString());
        assertEquals("entergame", reports.get("3").get("report_type").getAsString());
        assertEquals("roleupgrade", reports.get("4").get("report_type").getAsString());
        assertEquals("roleupgrade", reports.get("5").get("report_type").getAsString());
        assertEquals(auth.getUserId(), reports.get("2").get("game_account").getAsString());
        // The role level set as the string "12" reaches the backend as the number 12.
        assertEquals(12, reports.get("2").get("role_level").getAsInt());
    }

    @Test
    public void logoutReachesGameAndExitEndsProcessThroughChannel() {
        init();
        CXUUser.getInstance().logout(act);
        assertEquals("logout", calls.get(calls.size() - 1));
        // Clearing the killed list first means only a kill caused by exit can make wasKilled true
        // for this process.
        ShadowProcess.clearKilledProcesses();
        CXUUser.getInstance().exit(act);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
