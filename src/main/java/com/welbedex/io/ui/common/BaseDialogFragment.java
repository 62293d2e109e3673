/*
 * Base DialogFragment with a callback interface through which a dialog reports that the user
 * agreed.
 */
package com.welbedex.io.ui.common;

import android.app.DialogFragment;

/**
 * Base of the agreement and privacy dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * 用户同意隐私政策时回调
     */
    public interface Callback {
        void onAgreed();
    }
}
