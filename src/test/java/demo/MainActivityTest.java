/*
 * Drives MainActivity under Robolectric the way the game script would, by calling JSBridge's
 * static methods. It checks the results in three places: the scripts handed to ConchJNI, the
 * requests BackendServer received, and Robolectric's log and toast shadows. setUp starts the
 * shared backend and clears the SDK singletons. open builds the activity and runs the main looper
 * until both SDK init and the engine load are done, and loggedIn adds a finished login on top.
 * Tests that check that something did not happen call settle, so that late callbacks have had time
 * to arrive.
 */
package demo;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import backend.BackendServer;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.google.gson.JsonObject;
import com.welbedex.usdk.ActivityCallbackAdapter;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.impl.JiuYouSDK;
import com.yw.xykp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.IMarket.IPlugin;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.TestApp;

/** MainActivity as the game script drives it through JSBridge; ConchJNI.scripts is what the engine got. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the prefix of the script that carries the login options to the engine. Tests count
     * and parse the scripts that start with it.
     */
    static final String LOGIN = "NativeHelper.doLoginOptions(";
    BackendServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        server = TestApp.start();
        TestApp.reset();
    }

    void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Setup alone finishes neither step, so await drives the main looper until both the SDK
        // init flag and the engine load flag hold.
        TestApp.await(() -> main.m_SDKIsInit && main.isLoad);
    }

    void loggedIn() {
        open();
        JSBridge.showLoginFinish();
        // A non-empty token shows that the login reply has reached MainActivity.
        TestApp.await(() -> !main.token.isEmpty());
    }

    static List<String> scripts(String start) {
        // filter keeps the list's order, so get(0) is the first matching script.
        return ConchJNI.scripts.stream().filter(s -> s.startsWith(start)).collect(Collectors.toList());
    }

    static JSONObject arg(String script) throws Exception {
        // Takes the text between the first '(' and the last ')' as JSON, so
        // NativeHelper.doLoginOptions({...}) yields the object. For a script with no parentheses,
        // indexOf gives 0 and lastIndexOf gives -1, so substring throws.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    static long logged(String tag, String message) {
        // Counts only exact matches for the tag, so a test can tell one login call from two.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    /** Runs the main looper for half a second of real time. */
    static void settle() throws InterruptedException {
        // Fifty rounds of 10 ms give about half a second on both clocks. idleFor moves the
        // looper's clock and runs the tasks that are due, while sleep gives work on other threads,
        // such as backend replies, time to post back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void startShowsSplashThenEngineViewAndInitsSdkWithChannel() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The window background must come from main_bg2. The nested shadowOf reads which resource
        // the drawable was created from.
        assertEquals(R.drawable.main_bg2, shadowOf(shadowOf(main.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        assertFalse(main.isLoad);
        // Running the looper for 80 ms lets the queued engine start put its view first in the
        // content frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertSame(((GameEngine) main.mPlugin).view, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        TestApp.await(() -> main.m_SDKIsInit);
        // The channel name is read from the SDK after init through SDKChannelKey.
        assertEquals("jiuyou", main.channel);
    }

    @Test
    public void missingChannelKeyToasts() {
        main = Robolectric.buildActivity(MainActivity.class).create().get(); // no init reply has run yet
        // The key is changed before the looper runs, so the init reply looks up an unknown key.
        // That leaves channel empty and shows the not-found toast.
        main.SDKChannelKey = "nokey";
        TestApp.await(() -> main.m_SDKIsInit);
        assertEquals("未找到此参数", ShadowToast.getTextOfLatestToast());
        assertEquals("", main.channel);
    }

    @Test
    public void loginRunsOnceAfterInitAndShowLoginFinishAndSendsOptions() throws Exception {
        open();
        settle();
        assertEquals(0, logged("UCGameSdk", "event 4")); // no login before the script asks
        JSBridge.showLoginFinish();
        // showLoginFinish hides the splash dialog at once, before any login reply arrives.
        assertFalse(MainActivity.mSplashDialog.isShowing());
        TestApp.await(() -> !scripts(LOGIN).isEmpty());
        // Settling after the first login script gives any second login time to appear, so the
        // counts of 1 rule out duplicates.
        settle();
        assertEquals(1, logged("UCGameSdk", "event 4"));
        assertEquals(1, scripts(LOGIN).size());
        JSONObject options = arg(scripts(LOGIN).get(0));
        // The options carry the user id and token that the JiuYouSDK singleton holds after login,
        // plus the channel name.
        assertEquals(JiuYouSDK.getInstance().userId, options.getString("uid"));
        assertEquals(JiuYouSDK.getInstance().token, options.getString("token"));
        assertEquals("jiuyou", options.getString("channel"));
    }

    @Test
    public void loginWaitsForInitWhenScriptIsFirst() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).create().get(); // no init reply has run yet
        // The script asks for login before the init reply has run. The login must be held and run
        // once init completes, as the single event 4 below shows.
        JSBridge.showLoginFinish();
        assertFalse(main.m_SDKIsInit);
        TestApp.await(() -> !scripts(LOGIN).isEmpty());
        settle();
        assertEquals(1, logged("UCGameSdk", "event 4"));
    }

    @Test
    public void failedLoginToastsAndRetries() {
        open();
        // With an unknown app key the backend refuses the login, and the activity shows the
        // failure toast.
        WelbeDexUSDK.getInstance().usdkParams.put("CXU_APP_KEY", "nogame"); // the backend refuses
        JSBridge.showLoginFinish();
        TestApp.await(() -> ShadowToast.showedToast("登录失败"));
        // The key is restored without another showLoginFinish, so the token can only come from the
        // activity retrying on its own.
        WelbeDexUSDK.getInstance().usdkParams.put("CXU_APP_KEY", "ahzc1001");
        TestApp.await(() -> !main.token.isEmpty());
        assertTrue(logged("UCGameSdk", "event 4") >= 2);
        // Failed attempts send no script, so only the successful login reaches the game.
        assertEquals(1, scripts(LOGIN).size());
    }

    @Test
    public void payFromScriptSendsJsonValuesToBackend() throws Exception {
        loggedIn();
        // The bridge accepts relaxed JSON here, with unquoted keys and single-quoted strings.
        String json = "{productPrice:6,productId:'p6',productName:'gem',roleId:'r1',roleName:'hero',roleLevel:12,"
                + "serverId:'s1',serverName:'S1',cpOrderId:'cp-pay',extendsParam1:'e1',extendsParam2:'e2'}";
        JSBridge.pay(json);
        // The server is shared across tests and lastRequest may still hold an earlier pay request,
        // so the wait is for one carrying this order id.
        TestApp.await(() -> server.lastRequest("pay/pay-info") != null
                && "cp-pay".equals(server.lastRequest("pay/pay-info").get("cp_order_id").getAsString()));
        JsonObject request = server.lastRequest("pay/pay-info");
        assertEquals("p6", request.get("product_id").getAsString());
        // A productPrice of 6 reaches the backend as the string "600", so the price is scaled by
        // 100 and sent as text, as role_level also is.
        assertEquals("600", request.get("product_price").getAsString());
        assertEquals("r1", request.get("role_id").getAsString());
        assertEquals("12", request.get("role_level").getAsString());
        // a key missing: logged, nothing sent
        JSBridge.pay(json.replace("cp-pay", "cp-missing").replace(",extendsParam2:'e2'", ""));
        // The missing key is logged under the error tag before the call returns.
        assertFalse(ShadowLog.getLogsForTag("支持接口报错：").isEmpty());
        // settle gives any stray request time to arrive. The last pay request still carrying
        // cp-pay shows that none was sent.
        settle();
        assertEquals("cp-pay", server.lastRequest("pay/pay-info").get("cp_order_id").getAsString());
    }

    @Test
    public void reportInfoSendsRoleDataToChannelAndBackend() throws Exception {
        open();
        // The server keeps reports from earlier tests, so the count taken here lets the test check
        // only its own new report.
        int reports = server.roleReports().size();
        String json = "{reportType:2,rid:'r7',level:30,nick:'hero',server_id:'s2',server_name:'S2',factionName:'f',vipLv:3}";
        JSBridge.reportInfo(json);
        // reportInfo hands the role to the UC SDK synchronously, so roleData is set as soon as the
        // call returns.
        SDKParams role = UCGameSdk.defaultSdk().roleData;
        assertEquals("r7", role.get("roleId"));
        // Level 30 arrives as a Long, and zoneId is taken from server_id.
        assertEquals(30L, role.get("roleLevel"));
        assertEquals("s2", role.get("zoneId"));
        // roleCTime does not come from the JSON: it is the current time in seconds, and the 60 s
        // tolerance absorbs the run time.
        assertEquals(System.currentTimeMillis() / 1000, ((Number) role.get("roleCTime")).longValue(), 60);
        TestApp.await(() -> server.roleReports().size() > reports);
        // reportType 2 reaches the backend as the report_type "entergame".
        assertEquals("entergame", server.roleReports().get(reports).get("report_type").getAsString());
        // type 5, and a key missing: nothing sent
        UCGameSdk.defaultSdk().roleData = null;
        JSBridge.reportInfo(json.replace("reportType:2", "reportType:5"));
        JSBridge.reportInfo(json.replace(",vipLv:3", ""));
        assertNull(UCGameSdk.defaultSdk().roleData);
        assertFalse(ShadowLog.getLogsForTag("数据上报-报错").isEmpty());
    }

    @Test
    public void switchServerLogsOutAndTellsGame() {
        open();
        // An empty JSON object is enough: the call logs out through the channel, then sends the
        // game a logout script with no arguments.
        JSBridge.switchServer("{}");
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("NativeHelper.doLogoutGame()"), scripts("NativeHelper.doLogoutGame"));
    }

    @Test
    public void codeInitSendsGameOptionsAndNativeBackExitsThroughChannel() throws Exception {
        open();
        JSBridge.codeInit();
        // In this environment, codeInit sends initGameOptions with GameConfig's debug flag and an
        // empty Model, and then sends setNativeBack as its last script.
        JSONObject options = arg(scripts("NativeHelper.initGameOptions(").get(0));
        assertEquals(GameConfig.isDebug, options.getBoolean("debug"));
        assertEquals("", options.getString("Model"));
        assertEquals("NativeHelper.setNativeBack()", ConchJNI.scripts.get(ConchJNI.scripts.size() - 1));
        // nativeBack routes the back action to the channel SDK's exit flow, which logs its confirm
        // message once.
        JSBridge.nativeBack();
        assertEquals(1, logged("JiuYouSDK", "onExit: 确认退出"));
    }

    @Test
    public void phoneStateResultSetsImeiAndResendsLoginOptions() throws Exception {
        loggedIn();
        // Granting the permission and setting a device id lets the result handler read the IMEI.
        shadowOf(main.getApplication()).grantPermissions(READ_PHONE_STATE);
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("864000000000001");
        // Each result, granted or denied, resends the login options, so the script count goes from
        // 1 to 2 to 3.
        main.onRequestPermissionsResult(1, new String[] {READ_PHONE_STATE}, new int[] {PERMISSION_GRANTED});
        assertEquals("864000000000001", SystemUtil.DeviceImei);
        assertEquals(2, scripts(LOGIN).size());
        // A denial resets DeviceImei to empty instead of keeping the earlier value.
        main.onRequestPermissionsResult(1, new String[] {READ_PHONE_STATE}, new int[] {PERMISSION_DENIED});
        assertEquals("", SystemUtil.DeviceImei);
        assertEquals(3, scripts(LOGIN).size());
    }

    @Test
    public void activityResultOneReadsConfigAndRestartsEngine() {
        open();
        IPlugin first = main.mPlugin;
        // Clearing config.instance makes GetInstance read the config afresh, so the value checked
        // below is the one written on the result-one path.
        config.instance = null;
        main.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("1", config.GetInstance().getProperty("IsHandleUpdateAPK", "0"));
        assertEquals(1, logged("AutoUpdateAPK", "没有需要安装的更新"));
        // A new engine plugin replaces the old one, and its view again sits first in the content
        // frame.
        assertNotSame(first, main.mPlugin);
        assertSame(((GameEngine) main.mPlugin).view, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void lifecycleReachesEngineAndSdkCallback() {
        open();
        List<String> calls = new ArrayList<>();
        // Only these three calls are recorded, so the stop in the chain below leaves no entry.
        WelbeDexUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override public void onPause(Activity a) { calls.add("pause"); }
            @Override public void onResume(Activity a) { calls.add("resume"); }
            @Override public void onDestroy(Activity a) { calls.add("destroy"); }
        });
        GameEngine engine = (GameEngine) main.mPlugin;
        // pause and resume must reach the engine plugin as well as the SDK callback.
        controller.pause();
        assertTrue(engine.paused);
        controller.resume();
        assertFalse(engine.paused);
        controller.pause().stop().destroy();
        assertTrue(engine.destroyed);
        // The order pause, resume, pause, destroy shows that each lifecycle call is forwarded once
        // and in sequence.
        assertEquals(List.of("pause", "resume", "pause", "destroy"), calls);
    }
}
