/*
 * Shows a fixed message dialog whose single close button is the only control that dismisses it;
 * the back key and outside touches are ignored. It takes no arguments, so show() needs only the
 * activity. AgreementDetailDialogFragment opens it when the user declines, and the detail dialog
 * stays open beneath it.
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

import androidx.annotation.Nullable;

import com.welbedex.io.R;
import com.welbedex.io.ui.common.BaseDialogFragment;

public class AgreementTip2DialogFragment extends BaseDialogFragment {

    public static final String TAG = "AgreementTip2";

    public static void show(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialogFragment = (AgreementTip2DialogFragment) fm.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new AgreementTip2DialogFragment();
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
        // Returning true swallows the back key on both down and up, so only the close button ends
        // this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        View rootView = inflater.inflate(R.layout.cx_agreement_tip_2_dialog, container);

        Button closeBtn = rootView.findViewById(R.id.close);

        // Dismissing removes only this dialog; whatever opened it, such as the agreement detail,
        // stays on screen.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
}
