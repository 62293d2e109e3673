/*
 * Shows the privacy policy page from a URL in a WebView, reusing the agreement detail layout with
 * the title replaced. show() stores the URL as an argument and the Callback in a static field that
 * every instance shares. Accepting dismisses the dialog and then calls onAgreed. Declining opens
 * PrivacyTip2DialogFragment above it without closing it. No request is sent here, so the effect of
 * accepting is left entirely to the callback.
 */
package com.welbedex.io.ui.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welbedex.io.R;
import com.welbedex.io.ui.common.BaseDialogFragment;

public class PrivacyDetailDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PrivacyDetail";

    public static final String URL_KEY = "url";

    /**
     * Static, so it outlives any one instance and keeps a reference to the last callback passed to
     * show(), including the one PrivacyTip1DialogFragment forwards from its cancel button.
     */
    public static Callback mCallback;

    public static void show(Activity activity, String targetUrl, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialogFragment = (PrivacyDetailDialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new PrivacyDetailDialogFragment();
        }

        // Set before the isAdded check, so calling show() while the dialog is visible still swaps
        // in the new callback, while the displayed URL stays the same.
        mCallback = callback;

        // Adding it again while it is added would throw, so a dialog already shown stays as it is.
        if (dialogFragment.isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, targetUrl);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(fm, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
        }
        // 禁用返回键
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//禁止点外部取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        Bundle bundle = getArguments();
        String targetUrl = bundle.getString(URL_KEY);

        View rootView = inflater.inflate(R.layout.cx_agreement_detail_dialog, container);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.cx_privacy_title);

        Button cancelBtn = rootView.findViewById(R.id.cancel);
        Button positiveBtn = rootView.findViewById(R.id.positive);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyTip2DialogFragment.show(getActivity());
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified. With a null callback,
                // accepting only closes the dialog.
                dismiss();
                if (mCallback != null) {
                    mCallback.onAgreed();
                }
            }
        });

        WebView contentWb = rootView.findViewById(R.id.content_wb);
        // Unlike the agreement detail, the WebView settings are left untouched, so the page loads
        // with the WebView's default cache mode.
        contentWb.loadUrl(targetUrl);

        return rootView;
    }
}
