/*
 * Writes a string, a boolean and a long record through separate SpStore instances and the shared
 * holder. It then reads each one back through other instances on the same context, so the values
 * have to be kept outside any single instance.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SpStore: values read back through a store made again on the same context. */
@RunWith(RobolectricTestRunner.class)
public class SpStoreTest {

    @Test
    public void readsBackAfterRecreation() {
        Context ctx = RuntimeEnvironment.getApplication();
        new SpStore().putString(ctx, "store", "name", "value");
        new SpStore().putBoolean(ctx, "store", "flag", true);
        SpStore.Holder.INSTANCE.saveRecord(ctx, "store", "time", 42L);
        assertEquals("value", new SpStore().getString(ctx, "store", "name", ""));
        // Reads through SpStore.holder.store, a different path from Holder.INSTANCE, which was
        // used for the record write.
        assertEquals(true, SpStore.holder.store.getBoolean(ctx, "store", "flag", false));
        assertEquals(42L, new SpStore().getRecord(ctx, "store", "time", -1L));
    }
}
