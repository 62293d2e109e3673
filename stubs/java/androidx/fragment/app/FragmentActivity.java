/*
 * Replacement for androidx.fragment's FragmentActivity (not served by the registries this
 * project builds from): the app uses it only as an Activity base class.
 */
package androidx.fragment.app;

import android.app.Activity;

/**
 * Unlike androidx, there is no getSupportFragmentManager or fragment handling.
 */
public class FragmentActivity extends Activity {
}
