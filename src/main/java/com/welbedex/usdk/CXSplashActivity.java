/*
 * A splash screen that sends the player on to MainActivity once the runtime permissions it checks
 * are settled. Each time the activity becomes visible it checks three permissions. If all are
 * granted, it polls CXUSplash until entering the game is allowed, then opens MainActivity and
 * finishes. If any are missing, it shows the privacy policy, polls until that is agreed to, and
 * then requests the missing permissions. Both polls re-post themselves every 200 ms on one
 * main-looper Handler and are cancelled in onStop. A denial of READ_PHONE_STATE leads either to a
 * new request or to a dialog that sends the user to the app's settings page.
 */
package com.welbedex.usdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welbedex.usdk.plugin.CXUSplash;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class CXSplashActivity extends Activity {

    public static final String TAG = "CXSplashActivity";
    /**
     * Request code sent with both permission requests, so both results arrive in the
     * PERMISSION_REQUEST case of onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST = 1;
    /**
     * Delay in milliseconds between two checks of either polling task.
     */
    public static final long INTERVAL_TIME = 200;

    /**
     * Created in onCreate on the main looper, so both tasks and all their re-posts run on the UI
     * thread; it is set before onStart can use it.
     */
    public Handler mHandler;

    /**
     * Permissions checked on every onStart; after a request, only READ_PHONE_STATE decides whether
     * the game is entered.
     */
    public String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Starts empty and is filled by checkPermission just before requestPermissionTask is posted.
     */
    public String[] permissionsNotGranted = new String[0];

    /**
     * Waits for privacy-policy agreement: it re-posts itself until agreement, then asks once for
     * the missing permissions and stops polling.
     */
    public Runnable requestPermissionTask = new Runnable() {
        @Override
        public void run() {
            if (CXUSplash.getInstance().isAgreePrivacyPolicy()){
                ActivityCompat.requestPermissions(CXSplashActivity.this, permissionsNotGranted,PERMISSION_REQUEST);
            } else{
                mHandler.postDelayed(this,INTERVAL_TIME);
            }
        }
    };

    /**
     * Re-posts itself every 200 ms until CXUSplash allows entry, so the game starts only after the
     * splash flow has finished.
     */
    public Runnable enterGameTask = new Runnable() {
        @Override
        public void run() {
            // 闪屏流程未结束时轮询等待
            if (CXUSplash.getInstance().canEnterGame()){
                Intent mainIntent = new Intent(CXSplashActivity.this, MainActivity.class);
                CXSplashActivity.this.startActivity(mainIntent);
                // Finishing takes the splash off the back stack, so Back from the game does not
                // return here.
                CXSplashActivity.this.finish();
            } else {
                mHandler.postDelayed(this,INTERVAL_TIME);
            }
        }
    };

    private void checkPermission() {
        // Collects only the permissions that are not yet granted; for example, with just
        // READ_PHONE_STATE granted, the list holds the two storage permissions.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions){
            if (ContextCompat.checkSelfPermission(CXSplashActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if(permissionList.isEmpty()){
            enterGame();
        } else {
            // The policy is shown before the request; requestPermissionTask then holds the request
            // back until the user agrees.
            CXUSplash.getInstance().showPrivacyPolicy(CXSplashActivity.this);
            permissionsNotGranted = permissionList.toArray(new String[0]);
            // Clearing before posting means a repeated onStart never leaves two copies of the poll
            // queued.
            mHandler.removeCallbacks(requestPermissionTask);
            mHandler.post(requestPermissionTask);
        }

    }

    private void enterGame() {
        // Same guard as in checkPermission, against a duplicate queued entry task.
        mHandler.removeCallbacks(enterGameTask);
        mHandler.post(enterGameTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //让应用主题内容占用刘海区域
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        setContentView(com.welbedex.ahzc.R.layout.cx_activity_splash);
        // Must exist before onStart, because checkPermission posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        CXUSplash.getInstance().init(this);
        CXUSplash.getInstance().onCreate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CXUSplash.getInstance().handleIntent(this,intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                // An empty result array, which Android gives for an interrupted request, is
                // ignored; the check runs again on the next onStart.
                if(grantResults.length > 0) {
                    List<String> deniedPermissionList = new ArrayList<>();
                    for(int i = 0; i < grantResults.length; i++) {
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //被拒绝了权限列表
                            String deniePermission = permissions[i];
                            deniedPermissionList.add(deniePermission);
                            Log.d(TAG, "onRequestPermissionsResult: Denied Permission: " + deniePermission);
                        }
                    }
                    // Only READ_PHONE_STATE blocks entry; denied storage permissions are just
                    // logged. Example: results [granted, denied, denied] give a denied list
                    // without the phone permission, so the game is entered.
                    if (!deniedPermissionList.contains(Manifest.permission.READ_PHONE_STATE)){
                        enterGame();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // After a denial, a false result means the system will not show the
                            // prompt again, so the user is sent to settings instead of being asked
                            // again.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                showMissingPermissionDialog("需要获取IMEI、IMSI权限\n\n点击\"设置\"到权限管理界面设置");
                            } else {
                                // A new request for the phone permission alone uses the same
                                // request code, so its result comes back through this same branch.
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},PERMISSION_REQUEST);
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * 全屏显示
     */
    private void hideSystemUI() {
        //隐藏虚拟按键，并且全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 显示没有权限对话框
     * @param permissions 提示内容
     */
    private void showMissingPermissionDialog(String permissions){
        AlertDialog.Builder builder = new AlertDialog.Builder(CXSplashActivity.this);
        builder.setTitle("提示");
        builder.setMessage(permissions);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // With no cancel, the only way out of the dialog is the Settings button.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用程序设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page for this app; when the user comes back, onStart
        // checks the permissions again.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, including after the settings page, so any change
        // to the permissions is picked up.
        checkPermission();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Neither poll runs while the splash is hidden or closing; the next onStart begins again.
        mHandler.removeCallbacks(requestPermissionTask);
        mHandler.removeCallbacks(enterGameTask);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //获得焦点时重新进入全屏
        if (hasFocus) {
            hideSystemUI();
        }
    }
}
