/*
 * Replacement for androidx.core's ActivityCompat (not served by the registries this project
 * builds from): only the members the app calls, done through the platform API.
 */
package androidx.core.app;

import android.app.Activity;

/**
 * This stub calls Activity.requestPermissions directly, while the androidx version also handles
 * devices below API 23.
 */
public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
