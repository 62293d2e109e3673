/*
 * Static entry points for script code. Each one forwards the call to the current MainActivity
 * through runOnUiThread, so the Activity work runs on the UI thread whichever thread the script
 * calls from.
 */
package demo;

/**
 * 游戏脚本调用的原生接口，每个方法都在 UI 线程上调用 MainActivity 中同名的方法
 */
public class JSBridge {

    /**
     * Must be assigned before any bridge method runs; each method reads it when called and again
     * inside its Runnable.
     */
    public static MainActivity mMainActivity;

    public static void showLoginFinish() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showLoginFinish();
            }
        });
    }

    public static void codeInit() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.codeInit();
            }
        });
    }

    /**
     * json is final so the anonymous Runnable can capture it, and it reaches MainActivity.pay
     * unparsed.
     */
    public static void pay(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.pay(json);
            }
        });
    }

    public static void reportInfo(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.reportInfo(json);
            }
        });
    }

    public static void switchServer(final String info) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.switchServer(info);
            }
        });
    }

    public static void nativeBack() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.nativeBack();
            }
        });
    }
}
