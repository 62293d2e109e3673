/*
 * Shows the agreement and privacy dialog fragments on a Robolectric Activity and walks their
 * button paths. The tests check text, the page loaded in the detail WebView, which dialog is
 * showing next, and whether the agreement reached the backend or the callback ran. The dialog
 * helper flushes fragment transactions and the main looper before each lookup, so every click or
 * key press is followed by a look at the settled UI. Agreement dialogs need a real token from
 * ActionCenterTest.login, because agreeing is sent to BackendServer and checked there.
 */
package com.welbedex.io;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.welbedex.io.ui.agreement.*;
import com.welbedex.io.ui.privacy.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static final String URL = "http://127.0.0.1/agreement?game_key=ahzc1001";
    private static final String TIP1 = AgreementTip1DialogFragment.TAG, DETAIL = AgreementDetailDialogFragment.TAG,
            TIP2 = AgreementTip2DialogFragment.TAG, P_TIP1 = PrivacyTip1DialogFragment.TAG,
            P_DETAIL = PrivacyDetailDialogFragment.TAG, P_TIP2 = PrivacyTip2DialogFragment.TAG;
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestApp.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The dialog shown under tag, or null when none is. */
    private Dialog dialog(String tag) {
        // Pending fragment transactions and queued main-looper work must run before the lookup.
        // Otherwise a dialog just shown or dismissed would not be seen in its new state.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Returns null if there is no fragment under the tag, the fragment has no dialog, or its
        // dialog is hidden. Callers assertNull on this to prove a dismiss happened.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    private void assertText(int string, String tag, int id) {
        // If no dialog is showing under the tag, dialog returns null and this fails with a
        // NullPointerException rather than an assertion.
        assertEquals(activity.getString(string), ((TextView) dialog(tag).findViewById(id)).getText().toString());
    }

    private void click(String tag, int id) {
        dialog(tag).findViewById(id).performClick();
    }

    /** Back, down and up, leaves the dialog showing. */
    private void pressBack(String tag) {
        Dialog d = dialog(tag);
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both the key down and the key up are sent, so a dialog that reacts on either one would
        // fail this check.
        assertNotNull(tag, dialog(tag));
    }

    @Test
    public void agreementFirstTipAgreeSendsAgreement() {
        // A token from a real third-party login is needed because agreeing is recorded by the
        // backend under that token.
        String token = ActionCenterTest.login(activity, "ahzc1001", "sid-first").getToken();
        AgreementTip1DialogFragment.show(activity, AgreementTip1DialogFragment.TYPE_FIRST, URL, "ahzc1001", token);
        assertText(R.string.cx_agreement_tip_a1_title, TIP1, R.id.title);
        assertText(R.string.cx_agreement_tip_a1_message, TIP1, R.id.message);
        pressBack(TIP1);
        click(TIP1, R.id.positive);
        // The agreement request is asynchronous, so the test waits for the backend to record it
        // before checking that the tip has closed.
        TestApp.await(() -> server.hasAgreed(token));
        assertNull(dialog(TIP1));
    }

    @Test
    public void agreementUpdateTipCancelLeadsToDetailAndRefusalTip() {
        String token = ActionCenterTest.login(activity, "ahzc1001", "sid-update").getToken();
        AgreementTip1DialogFragment.show(activity, AgreementTip1DialogFragment.TYPE_UPDATE, URL, "ahzc1001", token);
        assertText(R.string.cx_agreement_tip_a2_title, TIP1, R.id.title);
        assertText(R.string.cx_agreement_tip_a2_message, TIP1, R.id.message);
        // Cancelling the update tip closes it and opens the detail dialog, whose WebView loads the
        // agreement URL.
        click(TIP1, R.id.cancel);
        assertNull(dialog(TIP1));
        WebView page = dialog(DETAIL).findViewById(R.id.content_wb);
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        pressBack(DETAIL);

        // Cancelling in the detail dialog opens the second tip on top of it. Closing that tip
        // returns to the detail dialog without sending any agreement.
        click(DETAIL, R.id.cancel);
        pressBack(TIP2);
        click(TIP2, R.id.close);
        assertNull(dialog(TIP2));
        assertNotNull(dialog(DETAIL));
        assertFalse(server.hasAgreed(token));

        click(DETAIL, R.id.positive);
        TestApp.await(() -> server.hasAgreed(token));
        assertNull(dialog(DETAIL));
    }

    @Test
    public void privacyTipsLeadToDetailAndAgreeingCallsBack() {
        int[] agreed = {0};
        // The callback only counts its runs, so agreed[0] shows exactly when and how often
        // agreeing fired.
        PrivacyTip1DialogFragment.show(activity, URL, () -> agreed[0]++);
        assertText(R.string.cx_privacy_tip_message, P_TIP1, R.id.message);
        pressBack(P_TIP1);
        click(P_TIP1, R.id.positive);
        assertEquals(1, agreed[0]);
        assertNull(dialog(P_TIP1));

        PrivacyTip1DialogFragment.show(activity, URL, () -> agreed[0]++);
        click(P_TIP1, R.id.cancel);
        assertNull(dialog(P_TIP1));
        WebView page = dialog(P_DETAIL).findViewById(R.id.content_wb);
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        pressBack(P_DETAIL);
        click(P_DETAIL, R.id.cancel);
        assertText(R.string.cx_privacy_tip_c_message, P_TIP2, R.id.message);
        pressBack(P_TIP2);
        click(P_TIP2, R.id.close);
        assertNull(dialog(P_TIP2));
        assertNotNull(dialog(P_DETAIL));
        // Declining through the second tip never runs the callback. Only the positive button on
        // the detail dialog raises the count to 2.
        assertEquals(1, agreed[0]);
        click(P_DETAIL, R.id.positive);
        assertEquals(2, agreed[0]);
        assertNull(dialog(P_DETAIL));
    }

    @Test
    public void showingAgainWhileShownKeepsTheDialog() {
        // The second pass calls show while both dialogs are already up, and each must still be
        // showing afterwards.
        for (int i = 0; i < 2; i++) {
            AgreementDetailDialogFragment.show(activity, URL, "ahzc1001", "t");
            assertNotNull(dialog(DETAIL));
            PrivacyTip2DialogFragment.show(activity);
            assertNotNull(dialog(P_TIP2));
        }
    }
}
