/*
 * Replacement for androidx.core's ContextCompat (not served by the registries this project
 * builds from): only the members the app calls, done through the platform API.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
