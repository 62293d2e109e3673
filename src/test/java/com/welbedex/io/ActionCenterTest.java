/*
 * Drives ActionCenter's network calls against a local BackendServer that TestApp.start brings up.
 * It checks that each request carries the expected fields and that each answer is parsed into its
 * result type. Rec turns the asynchronous ResultCallback into a blocking wait. call and login wrap
 * it, so a method reference plus its params yields the onSuccess result. The backend keeps state
 * across calls (issued tokens, agreements, orders and their states), so one session test chains
 * init, login, agreement, role report, pay and logout. Broken or unreachable endpoints must always
 * end in onFailure.
 */
package com.welbedex.io;

import static org.junit.Assert.*;

import android.content.Context;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.welbedex.io.data.remote.req.*;
import com.welbedex.io.data.remote.res.*;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ActionCenterTest {

    /** Keeps the one outcome of a call; failure() and result() wait for it. */
    static class Rec<T extends CommonResult> implements ActionCenter.ResultCallback<T> {
        T result;
        String failure;
        /**
         * Either callback sets done. failure and result poll it through TestApp.await, so a
         * callback that comes later or on another thread is still seen.
         */
        boolean done;

        public void onSuccess(T r) { result = r; done = true; }

        public void onFailure(String desc) { failure = desc; done = true; }

        String failure() {
            TestApp.await(() -> done);
            return failure;
        }

        T result() {
            // result first asserts that no failure came, so a failed call shows its failure text
            // in the assertion message.
            assertNull(failure());
            return result;
        }
    }

    /** Makes one ActionCenter call and returns what its callback got in onSuccess. */
    static <P, T extends CommonResult> T call(BiConsumer<P, ActionCenter.ResultCallback<T>> method, P params) {
        Rec<T> rec = new Rec<>();
        // Passing the method as a BiConsumer lets any ActionCenter call with the shape (params,
        // callback) go through one helper.
        method.accept(params, rec);
        return rec.result();
    }

    /** Signs in as the channel plugin does after a channel login. */
    static ThirdLoginResult login(Context ctx, String gameKey, String sid) {
        ThirdLoginParams params = new ThirdLoginParams(ctx, gameKey, 9);
        params.setChannelToken(sid);
        return call(ActionCenter::to3rdLogin, params);
    }

    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    @Test
    public void sessionReachesBackendAndParsesEachAnswer() {
        // The init answer carries the game's diy params, including channel, and whether the game
        // agreement must be shown.
        InitResult init = call(ActionCenter::toInit, new InitParams(ctx, "ahzc1001"));
        assertEquals("jiuyou", init.getGameDiyParam().get("channel"));
        assertTrue(init.shouldShowGameAgreement());

        ThirdLoginResult user = login(ctx, "ahzc1001", "sid-1");
        String token = user.getToken();
        assertNotNull(token);
        // lastRequest returns the JSON body the backend received on that path. This lets the test
        // check fields the SDK adds itself, such as sdkversion and a uuid equal to the one sent
        // with init.
        JsonObject sent = server.lastRequest("third-login");
        assertEquals("ahzc1001", sent.get("gamekey").getAsString());
        assertEquals("1.0.0", sent.get("sdkversion").getAsString());
        assertEquals(server.lastRequest("init").get("uuid"), sent.get("uuid"));

        AgreeAgreementParams agree = new AgreeAgreementParams(ctx, "ahzc1001");
        agree.setToken(token);
        agree.setAgreeAgreement(true);
        call(ActionCenter::toAgreeAgreement, agree);
        // Agreeing is stored on the backend under the token. The following update check must then
        // report the agreement as given.
        assertTrue(server.hasAgreed(token));
        TokenParams tokenParams = new TokenParams(ctx, "ahzc1001");
        tokenParams.setToken(token);
        assertTrue(call(ActionCenter::toCheckAgreementUpdated, tokenParams).hasAgreeAgreement());

        ReportRoleEventParams role = new ReportRoleEventParams(ctx, "ahzc1001");
        role.setRoleId("r1");
        assertEquals(200, call(ActionCenter::toReportRoleEvent, role).getCode());

        PaymentParams pay = new PaymentParams(ctx, "ahzc1001", user.getUid());
        pay.setPrice("600");
        pay.setCpOrderId("cp-walk");
        // The order id has to match the one the backend assigned to cp-walk. The price sent as the
        // string "600" comes back as the int 600.
        PreOrderResult order = call(ActionCenter::toGetPayInfo, pay);
        assertEquals(server.orderIdFor("cp-walk"), order.getOrderId());
        assertEquals(600, order.getPrice());
        assertEquals(1, order.getInfoType());
        assertTrue(order.getContent().contains("\"sign\""));

        // Setting the state to 2 on the backend first is what lets toCheckPayment read 2 back.
        server.setOrderState(order.getOrderId(), 2);
        PaymentCheckParams query = new PaymentCheckParams(ctx, "ahzc1001");
        query.setOrderId(order.getOrderId());
        assertEquals(2, call(ActionCenter::toCheckPayment, query).getState());
        assertEquals(200, call((p, cb) -> ActionCenter.toUniversal("pay/query", p, cb), query).getCode());

        LogoutParams logout = new LogoutParams(ctx, "ahzc1001");
        logout.setToken(token);
        // toUniversal also accepts params that are already serialised to a JSON string, shown here
        // with LogoutParams turned to text by Gson.
        String asText = new Gson().toJson(logout);
        assertEquals(200, call((p, cb) -> ActionCenter.toUniversal("is-agreement-update", p, cb), asText).getCode());
        assertEquals(200, call(ActionCenter::toLogout, logout).getCode());
    }

    @Test
    public void unreachableOrUnreadableBackendReachesOnFailure() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once leaves a local port with no listener, so
        // the first URL gets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Each path answers with a body the SDK cannot use: non-JSON text, JSON without data, a
        // data field that is not base64, and an HTTP 500.
        Map<String, String> answers = Map.of("/text", "<html>busy</html>", "/nodata", "{\"code\":200}",
                "/garbled", "{\"code\":200,\"data\":\"not*base64\"}", "/error", "{\"code\":500,\"data\":\"e30=\"}");
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] body = answers.get(ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/error") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        List<String> urls = new ArrayList<>(List.of("http://127.0.0.1:" + closed + "/x"));
        answers.keySet().forEach(path -> urls.add("http://127.0.0.1:" + bad.getAddress().getPort() + path));
        for (String url : urls) {
            Rec<CommonResult> rec = new Rec<>();
            ActionCenter.toUniversal(url, new CommonParams(ctx, "ahzc1001"), rec);
            // Every broken case must reach onFailure with the same network-failure text, never
            // onSuccess. The URL is the assertion message, so a failure names the case.
            assertEquals(url, "网络连接失败", rec.failure());
        }
        bad.stop(0);
    }

    @Test
    public void backendRefusalReachesOnSuccessWithCodeAndMessage() {
        // An unknown game key is not a network failure. The refusal reaches onSuccess, and the
        // backend's code 1001 and message are read from the result.
        InitResult init = call(ActionCenter::toInit, new InitParams(ctx, "nokey"));
        assertEquals(1001, init.getCode());
        assertEquals("游戏不存在", init.getMessage());
    }
}
