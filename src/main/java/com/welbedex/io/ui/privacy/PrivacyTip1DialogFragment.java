/*
 * Shows the first privacy notice with an accept button and a relabelled cancel button that leads
 * to the full policy. show() dismisses any PrivacyDetailDialogFragment still present, stores the
 * URL as an argument and the Callback in a static field, and then shows this dialog. Accepting
 * dismisses it and calls onAgreed. Cancelling passes the URL and the same callback to
 * PrivacyDetailDialogFragment.show and dismisses this notice, so acceptance from either dialog
 * reaches one listener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welbedex.io.R;
import com.welbedex.io.ui.common.BaseDialogFragment;

public class PrivacyTip1DialogFragment extends BaseDialogFragment {

    public static final String TAG = "PrivacyTip1";

    public static final String URL_KEY = "url";

    public static Callback mCallback;

    public static void show(Activity activity, String targetUrl, Callback callback) {
        // 关闭隐私协议详情弹窗
        FragmentManager fm = activity.getFragmentManager();
        // The detail dialog is looked up under its own TAG and closed if found, so this notice is
        // never shown on top of it.
        DialogFragment detailFragment = (PrivacyDetailDialogFragment) fm.findFragmentByTag(PrivacyDetailDialogFragment.TAG);
        if (detailFragment != null) {
            detailFragment.dismiss();
        }

        DialogFragment dialogFragment = (PrivacyTip1DialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new PrivacyTip1DialogFragment();
        }

        // Set before the isAdded check, so a repeat call while the notice is visible still
        // replaces the callback but not the URL.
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
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明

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
        // Declared final so the anonymous cancel listener can capture it and forward it to the
        // detail dialog.
        final String targetUrl = bundle.getString(URL_KEY);

        View rootView = inflater.inflate(R.layout.cx_agreement_tip_1_dialog, container);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.cx_privacy_title);
        ((TextView) rootView.findViewById(R.id.message)).setText(R.string.cx_privacy_tip_message);

        Button cancelBtn = rootView.findViewById(R.id.cancel);
        cancelBtn.setText(R.string.cx_privacy_tip_cancel_btn);
        Button positiveBtn = rootView.findViewById(R.id.positive);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding mCallback stores it in the detail dialog's own static field, so
                // accepting there calls the same onAgreed as accepting here.
                PrivacyDetailDialogFragment.show(getActivity(), targetUrl, mCallback);
                dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is dismissed before the listener is notified; with a null callback,
                // accepting only closes the dialog.
                dismiss();
                if (mCallback != null) {
                    mCallback.onAgreed();
                }
            }
        });

        return rootView;
    }
}
