/*
 * Writes and reads values of each type through RecordSP's static helpers under Robolectric. It
 * also checks that putStringWithEncrypt stores the text in a different form that
 * getStringWithDecrypt turns back into the original. The helpers cache the SharedPreferences
 * object statically, so setUp drops it before each test to avoid reusing a file from an earlier
 * test's application.
 */
package com.welbedex.io.data.local;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordSPTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RecordSP.mSharedPreferences = null; // the cached file of an earlier test's application
    }

    @Test
    public void valuesOfEachTypeReadBackAndMissingKeysGiveDefaults() {
        RecordSP.putInt(ctx, "i", 7);
        // 1L << 40 is beyond the int range, so reading the exact value back shows that longs are
        // not narrowed.
        RecordSP.putLong(ctx, "l", 1L << 40);
        RecordSP.putString(ctx, "s", "文本");
        RecordSP.putBoolean(ctx, "b", true);
        RecordSP.putStringSet(ctx, "set", Collections.singleton("x"));
        assertEquals(7, RecordSP.getInt(ctx, "i"));
        assertEquals(1L << 40, RecordSP.getLong(ctx, "l"));
        assertEquals("文本", RecordSP.getString(ctx, "s"));
        assertTrue(RecordSP.getBoolean(ctx, "b"));
        assertEquals(Collections.singleton("x"), RecordSP.getStringSet(ctx, "set"));
        // A missing key gives 0, 0L, "" and false, but null for a string set.
        assertEquals(0, RecordSP.getInt(ctx, "none"));
        assertEquals(0L, RecordSP.getLong(ctx, "none"));
        assertEquals("", RecordSP.getString(ctx, "none"));
        assertFalse(RecordSP.getBoolean(ctx, "none"));
        assertNull(RecordSP.getStringSet(ctx, "none"));
    }

    @Test
    public void encryptedStringRoundTripsThroughNetData() {
        RecordSP.putStringWithEncrypt(ctx, "secret", "{\"token\":\"令牌\"}");
        String stored = RecordSP.getString(ctx, "secret");
        // The stored form must be non-empty and must not contain the plain key name, so a plain
        // copy would fail this check.
        assertFalse(stored.isEmpty() || stored.contains("token"));
        assertEquals("{\"token\":\"令牌\"}", RecordSP.getStringWithDecrypt(ctx, "secret"));

        RecordSP.putString(ctx, "empty", "");
        assertEquals("", RecordSP.getStringWithDecrypt(ctx, "empty"));
        assertEquals("", RecordSP.getStringWithDecrypt(ctx, "none"));
        RecordSP.putString(ctx, "plain", "not base64!");
        // Empty, missing and non-base64 stored values all decrypt to "" rather than throwing.
        assertEquals("", RecordSP.getStringWithDecrypt(ctx, "plain"));
    }
}
