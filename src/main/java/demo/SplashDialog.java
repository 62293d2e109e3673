/*
 * Shows the main_bg2 drawable in a full-screen dialog that the back key cannot cancel, to cover
 * the game while it loads. showSplash opens it, and dismissSplash closes it only if it is still
 * showing, so a repeated dismiss does nothing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.yw.xykp.R;

/**
 * 游戏加载时覆盖在游戏上方的全屏闪屏
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundResource(R.drawable.main_bg2);
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        if (isShowing()) {
            dismiss();
        }
    }
}
