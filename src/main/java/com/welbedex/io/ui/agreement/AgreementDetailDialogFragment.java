/*
 * Shows an agreement page from a URL in a WebView inside a modal dialog that the back key and
 * outside touches cannot close. show() packs the URL, gameKey and token into the arguments, and
 * onCreateView reads them back, keeps gameKey and token in fields for the button handlers, and
 * loads the page. Confirming sends an agree request through ActionCenter and closes the dialog.
 * Declining opens AgreementTip2DialogFragment on top and leaves this one showing.
 */
package com.welbedex.io.ui.agreement;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.R;
import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.ui.common.BaseDialogFragment;

public class AgreementDetailDialogFragment extends BaseDialogFragment {

    public static final String TAG = "AgreementDetail";

    public static final String URL_KEY = "url";
    public static final String GAME_KEY = "gameKey";
    public static final String TOKEN_KEY = "token";

    /**
     * Filled from the arguments on each onCreateView and read later by the confirm handler, so
     * they hold what the last show() stored.
     */
    public String gameKey, token;

    /**
     * Reuses the instance already registered under TAG if there is one. The arguments are replaced
     * on every call that shows it, so the latest URL, gameKey and token win; a dialog already
     * showing keeps its own.
     */
    public static void show(Activity activity, String targetUrl, String gameKey, String token) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialogFragment = (AgreementDetailDialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new AgreementDetailDialogFragment();
        }

        // Adding it again while it is added would throw, so a dialog already shown stays as it is.
        if (dialogFragment.isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, targetUrl);
        bundle.putString(GAME_KEY, gameKey);
        bundle.putString(TOKEN_KEY, token);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(fm, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, as it does for a fragment shown
        // through show(), so its window can be styled before any view is made.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明

        // 禁用返回键
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//禁止点外部取消
        // Returning true consumes both the down and the up event of the back key, so it never
        // dismisses the dialog; other keys return false and keep their default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // Arguments are assumed present, as show() always sets them; a fragment created another
        // way would fail here on a null Bundle.
        Bundle bundle = getArguments();
        String targetUrl = bundle.getString(URL_KEY);

        gameKey = bundle.getString(GAME_KEY);
        token = bundle.getString(TOKEN_KEY);

        View rootView = inflater.inflate(R.layout.cx_agreement_detail_dialog, container);

        WebView contentWb = rootView.findViewById(R.id.content_wb);

        Button cancelBtn = rootView.findViewById(R.id.cancel);
        Button positiveBtn = rootView.findViewById(R.id.positive);

        // This dialog is not dismissed, so it is still there to accept once the tip above it is
        // closed.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementTip2DialogFragment.show(getActivity());
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result callback is null, so nothing here reacts to the outcome, and the
                // dialog closes right after sending without waiting for a reply.
                AgreeAgreementParams params = new AgreeAgreementParams(getActivity(), gameKey);
                params.setToken(token);
                params.setAgreeAgreement(true);
                ActionCenter.toAgreeAgreement(params, null);

                dismiss();
            }
        });

        WebSettings settings = contentWb.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭WebView中缓存

        contentWb.loadUrl(targetUrl);

        return rootView;
    }
}
