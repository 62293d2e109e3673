/*
 * Shows a fixed privacy message with a single close button, reusing the agreement tip 2 layout and
 * replacing only its message text. It takes no arguments, so show() needs only an activity.
 * PrivacyDetailDialogFragment opens it when the user declines, and the detail dialog stays open
 * beneath it. The back key and outside touches do not close it.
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

public class PrivacyTip2DialogFragment extends BaseDialogFragment {

    public static final String TAG = "PrivacyTip2";

    public static void show(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialogFragment = (PrivacyTip2DialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new PrivacyTip2DialogFragment();
        }

        // Adding it again while it is added would throw, so a dialog already shown stays as it is.
        if (dialogFragment.isAdded()) {
            return;
        }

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
        // Back key events return true and are swallowed, so the close button is the only control
        // that ends this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // Only the message view gets privacy text; any other text in the shared layout appears
        // exactly as the agreement tip shows it.
        View rootView = inflater.inflate(R.layout.cx_agreement_tip_2_dialog, container);
        ((TextView) rootView.findViewById(R.id.message)).setText(R.string.cx_privacy_tip_c_message);

        Button closeBtn = rootView.findViewById(R.id.close);

        // Dismissing removes only this dialog, leaving the privacy detail beneath it open so the
        // user can still accept.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}
