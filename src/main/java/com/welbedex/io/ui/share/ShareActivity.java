/*
 * Hosts a payment page in a full-screen WebView and turns what the page does into a result for the
 * calling activity. onCreate reads the game key, order and URL from the launching intent and loads
 * the page. It then has SharePresenter.setup build a presenter, which is handed back through
 * setPresenter. URL callbacks, the on-screen back button and the back key all go through that
 * presenter. The presenter ends the flow by calling cancelPayment, finishPayment or
 * unknownPayment, and each of these returns the order under its own result code and finishes.
 */
package com.welbedex.io.ui.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.io.R;
import com.welbedex.io.data.Order;

public class ShareActivity extends FragmentActivity implements ShareContract.View {

    /**
     * Filled only by setPresenter during onCreate; the WebView client and both back handlers use
     * it without a null check.
     */
    public ShareContract.Presenter mPresenter;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops an https page from loading http subresources; the setting exists only from
            // Lollipop, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (final WebView view, String url) {
                Log.d("CXWebView", "shouldOverrideUrlLoading-->url: " + url);
                if (url.startsWith("cx" + mPresenter.getGameKey().toLowerCase() + ":")) {
                    Uri uri = Uri.parse(url);
                    String orderId = uri.getHost();
                    int code = Integer.parseInt(uri.getQueryParameter("state"));
                    mPresenter.notifyPayResult(code, orderId);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    openExternalURL(url, "未检测到支付宝客户端，即将跳转支付宝网页版");
                    return true;
                } else if (url.startsWith("weixin:")) {
                    openExternalURL(url, "未检测到微信客户端，请安装后重试");
                    return true;
                } else if (url.startsWith("cx://close-web-view")) {
                    mPresenter.notifyBackPressed(ShareActivity.this);
                    return true;
                } else {
                    // Only http and https go through default WebView handling; any other scheme is
                    // consumed and ignored.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        return true;
                    }
                }
            }
        });
    }

    /**
     * When no activity can handle the URL, startActivity throws and errMsg is shown as a long
     * toast instead.
     */
    private void openExternalURL(String url, String errMsg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void cancelPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void finishPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        mPresenter.notifyBackPressed(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setBackgroundColor(getResources().getColor(R.color.cx_ffab00));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // From API 28, lets content extend into the display cutout along the short edges.
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attr);
        }
        setContentView(R.layout.cx_activity_web);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.notifyBackPressed(ShareActivity.this);
            }
        });
        Intent intent = getIntent();
        String gameKey = intent.getStringExtra(SharePresenter.EXTRA_GAME_KEY);
        Order order = intent.getParcelableExtra(SharePresenter.EXTRA_ORDER);
        String url = intent.getStringExtra(SharePresenter.EXTRA_URL);
        WebView webView = findViewById(R.id.content_wb);
        initWebView(webView);
        webView.loadUrl(url);
        // The order passed here is the one that all three result methods return, after
        // notifyPayResult has updated its id.
        SharePresenter.setup(this, gameKey, order);
    }

    @Override
    public void setPresenter(ShareContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unknownPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

}
