/*
 * Checks that preference values survive making a store again on the same Robolectric application
 * context, across three separate store classes. It also checks that SharedPrefsStore's save leaves
 * no entry that AdPreferences can find under the same file name and key.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values written through the preference stores read back once the store is made again on the same context. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoresTest {

    @Test
    public void storesReadBackAfterRecreation() {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the read just below sees the value at once.
        PrefsProvider.PrefsHolder.INSTANCE.getPrefs(ctx, "provider").edit().putInt("count", 3).commit();
        assertEquals(3, PrefsProvider.PrefsHolder.INSTANCE.getPrefs(ctx, "provider").getInt("count", 0));

        AdPreferences prefs = new AdPreferences(ctx, "ad", new AesCipher(""));
        // The entry goes in under the digested key, with an encrypted value; hasKey on a fresh
        // instance is then expected to find it by its plain key.
        prefs.prefs.edit().putString(prefs.config.digest("slot"), prefs.config.encrypt("v")).commit();
        assertEquals(true, new AdPreferences(ctx, "ad", new AesCipher("")).hasKey("slot"));

        // PrefsStore works through a static context, which has to be set before its static put and
        // get calls.
        PrefsStore.appContext = ctx;
        PrefsStore.putInt2("shows", 2);
        PrefsStore.putBoolean2("locked", true);
        assertEquals(2, PrefsStore.getInt2("shows", 0));
        assertEquals(true, PrefsStore.getBoolean2("locked", false));
    }

    @Test
    public void sharedPrefsStoreWithHiddenCharsetWritesNothing() {
        Context ctx = RuntimeEnvironment.getApplication();
        new SharedPrefsStore<BytesSource>(ctx, "shared", "entry").save(() -> "data".getBytes());
        assertFalse(new AdPreferences(ctx, "shared", new AesCipher("")).hasKey("entry"));
    }
}
