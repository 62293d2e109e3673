/*
 * Shows an agreement notice whose title and message depend on a type argument: TYPE_FIRST selects
 * the first-notice texts and TYPE_UPDATE the texts for a changed agreement. show() stores the
 * type, URL, gameKey and token as arguments, and onCreateView copies them into fields that the
 * button handlers read. Accepting sends an agree request through ActionCenter and closes the
 * dialog. Declining passes the same URL, gameKey and token to AgreementDetailDialogFragment and
 * closes this one.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.R;
import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.ui.common.BaseDialogFragment;

public class AgreementTip1DialogFragment extends BaseDialogFragment {

    public static final String TAG = "AgreementTip1";

    public static final String TYPE_KEY = "type";
    public static final String TYPE_FIRST = "TYPE_FIRST"; // 第一次弹窗告知
    public static final String TYPE_UPDATE = "TYPE_UPDATE"; // 协议更新后弹窗告知

    public static final String URL_KEY = "url";
    public static final String GAME_KEY = "gameKey";
    public static final String TOKEN_KEY = "token";

    /**
     * Set from the arguments on every onCreateView; the click handlers read them when tapped.
     */
    public String type;
    public String gameKey, token;
    public String url;

    /**
     * Assigned right after inflation in onCreateView. initViewFirst and initViewUpdate write into
     * the title and message views, so they may run only after that point, as the switch at the end
     * of onCreateView does.
     */
    public TextView mTitleText;
    public TextView mContentText;
    public Button mCancelBtn;
    public Button mPositiveBtn;

    private void initViewFirst() {
        mTitleText.setText(R.string.cx_agreement_tip_a1_title);
        mContentText.setText(R.string.cx_agreement_tip_a1_message);
    }

    private void initViewUpdate() {
        mTitleText.setText(R.string.cx_agreement_tip_a2_title);
        mContentText.setText(R.string.cx_agreement_tip_a2_message);
    }

    /**
     * type should be TYPE_FIRST or TYPE_UPDATE. Reuses the instance under TAG, and the arguments
     * are replaced on each call that shows it; a dialog already showing keeps its own.
     */
    public static void show(Activity activity, String type, String targetUrl, String gameKey, String token) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialogFragment = (AgreementTip1DialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new AgreementTip1DialogFragment();
        }

        // Adding it again while it is added would throw, so a dialog already shown stays as it is.
        if (dialogFragment.isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, targetUrl);
        bundle.putString(TYPE_KEY, type);
        bundle.putString(GAME_KEY, gameKey);
        bundle.putString(TOKEN_KEY, token);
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
        url = bundle.getString(URL_KEY);
        type = bundle.getString(TYPE_KEY);

        gameKey = bundle.getString(GAME_KEY);
        token = bundle.getString(TOKEN_KEY);

        View rootView = inflater.inflate(R.layout.cx_agreement_tip_1_dialog, container);

        mTitleText = rootView.findViewById(R.id.title);
        mContentText = rootView.findViewById(R.id.message);
        mCancelBtn = rootView.findViewById(R.id.cancel);
        mPositiveBtn = rootView.findViewById(R.id.positive);

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the detail dialog's confirm button: gameKey and token from the
                // arguments, a null result callback, then an immediate dismiss.
                AgreeAgreementParams params = new AgreeAgreementParams(getActivity(), gameKey);
                params.setToken(token);
                params.setAgreeAgreement(true);
                ActionCenter.toAgreeAgreement(params, null);

                dismiss();
            }
        });
        // The detail dialog is requested under its own tag before this one is dismissed, so the
        // two do not compete for the same FragmentManager entry.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementDetailDialogFragment.show(getActivity(), url, gameKey, token);
                dismiss();
            }
        });

        // A switch on a String compares with equals and throws NullPointerException when type is
        // null, and a value matching neither constant leaves the layout's own title and message.
        // Example: show(activity, TYPE_UPDATE, url, key, token) stores TYPE_UPDATE, this switch
        // runs initViewUpdate, and the dialog shows the a2 title and message.
        switch (type) {
            case TYPE_FIRST:
                initViewFirst();
                break;
            case TYPE_UPDATE:
                initViewUpdate();
                break;
        }

        return rootView;
    }
}
