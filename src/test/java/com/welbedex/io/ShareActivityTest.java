/*
 * Opens ShareActivity the way SharePresenter.startForResult does and feeds URLs to its
 * WebViewClient. The tests check which links finish the activity, with which result code and Order
 * extra, and which open another app or show a toast. Finishing through the close link or back asks
 * BackendServer for the order's state, so those tests create a real pre-order first and wait for
 * the activity to finish. Links that are not handled stay in the page, and the activity keeps
 * running.
 */
package com.welbedex.io;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import backend.BackendServer;

import com.welbedex.io.data.Order;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.ui.share.SharePresenter;
import com.welbedex.io.ui.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private BackendServer server;
    private Activity host;
    private static final String PAGE = "http://127.0.0.1/pay/page?order_id=7";

    @Before
    public void setUp() {
        server = TestApp.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** ShareActivity as SharePresenter.startForResult starts it from host. */
    private ShareActivity open(String gameKey, Order order, String url) {
        SharePresenter.startForResult(host, gameKey, order, url);
        // startForResult only records the intent on the host under Robolectric, so the activity is
        // then built from that intent to receive the same extras.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static boolean follow(ShareActivity activity, String url) {
        WebView page = activity.findViewById(R.id.content_wb);
        // Returns whether the WebViewClient took the URL itself (true) or left it to the WebView
        // to load (false).
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static String resultOrderId(ShareActivity activity) {
        Order order = shadowOf(activity).getResultIntent().getParcelableExtra(SharePresenter.EXTRA_ORDER);
        return order.getOrderId();
    }

    @Test
    public void resultLinkFinishesWithStateAndOrderId() {
        // Indexed by state: state 0 finishes with RESULT_FIRST_USER, 1 with RESULT_CANCELED and 2
        // with RESULT_OK.
        int[] results = {Activity.RESULT_FIRST_USER, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int state = 0; state < 3; state++) {
            ShareActivity activity = open("WEB1001", new Order(), PAGE);
            WebView page = activity.findViewById(R.id.content_wb);
            assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
            assertTrue(follow(activity, "cxweb1001://2024000" + state + "?state=" + state));
            assertTrue(activity.isFinishing());
            assertEquals(results[state], shadowOf(activity).getResultCode());
            assertEquals("2024000" + state, resultOrderId(activity));
        }
    }

    @Test
    public void closeLinkAndBackFinishByBackendState() {
        // A real login and pre-order on the backend are needed because the close link and back
        // both query the order state there.
        PaymentParams pay = new PaymentParams(host, "web1001", ActionCenterTest.login(host, "web1001", "sid-web").getUid());
        pay.setPrice("600");
        PreOrderResult pre = ActionCenterTest.call(ActionCenter::toGetPayInfo, pay);
        Order order = new Order();
        order.setOrderId(pre.getOrderId());

        ShareActivity activity = open("web1001", order, pre.getContent());
        // The close link triggers a state query. The fresh order is unpaid, so the activity
        // finishes with RESULT_FIRST_USER and the same order id.
        assertTrue(follow(activity, "cx://close-web-view"));
        TestApp.await(activity::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(order.getOrderId(), resultOrderId(activity));

        // Once the backend marks the order with state 2, backing out finishes with RESULT_OK.
        server.setOrderState(order.getOrderId(), 2);
        ShareActivity back = open("web1001", order, pre.getContent());
        back.onBackPressed();
        TestApp.await(back::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

        // For an order id the backend does not know, the back button still finishes with
        // RESULT_FIRST_USER and shows the backend's message as a toast.
        order.setOrderId("unknown");
        ShareActivity unknown = open("web1001", order, pre.getContent());
        unknown.findViewById(R.id.back).performClick();
        TestApp.await(unknown::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(unknown).getResultCode());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAppLinksOpenOutsideAppOrToastOthersStayInPage() {
        ShareActivity activity = open("web1001", new Order(), PAGE);
        assertTrue(follow(activity, "weixin://wap/pay?prepayid=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The weixin link is handed to another app as an ACTION_VIEW intent with the URL as its
        // data.
        assertEquals("weixin://wap/pay?prepayid=1", started.getDataString());

        // With checkActivities on, starting an intent that no installed app resolves fails, so the
        // pay-app links fall back to their toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(follow(activity, "alipays://platformapi/startapp"));
        assertEquals("未检测到支付宝客户端，即将跳转支付宝网页版", ShadowToast.getTextOfLatestToast());
        assertTrue(follow(activity, "weixin://wap/pay?prepayid=1"));
        assertEquals("未检测到微信客户端，请安装后重试", ShadowToast.getTextOfLatestToast());
        // An ordinary https link is left for the WebView to load, while tel is taken over. Neither
        // finishes the activity.
        assertFalse(follow(activity, "https://127.0.0.1/other"));
        assertTrue(follow(activity, "tel:10086"));
        assertFalse(activity.isFinishing());
    }
}
