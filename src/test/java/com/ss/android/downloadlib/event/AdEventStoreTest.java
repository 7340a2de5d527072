/*
 * Checks, under Robolectric, that an ad event store built without an open database keeps no
 * inserted event and reports none as present, for the inserted ad id or for another one.
 */
package com.ss.android.downloadlib.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.downloadlib.addownload.AdGlobals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventStoreTest {

    @After
    public void reset() {
        // The static singleton is cleared so the next getInstance builds a fresh store against the
        // current context instead of reusing this one.
        AdEventStore.instance = null;
    }

    @Test
    public void eventIsNotStoredWhenTheHiddenDatabaseCannotOpen() {
        // The store takes its context from AdGlobals, so this must be set before getInstance.
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
        AdEventStore store = AdEventStore.getInstance();
        // the database name and schema are hidden (""): the helper can't open it and the store keeps no database
        assertNull(store.database);
        store.insertEvent(3L, "{\"\":\"click\"}");
        assertFalse(store.hasEvent(3L, "{\"\":\"click\"}"));
        assertFalse(store.hasEvent(0L, "{\"\":\"click\"}"));
    }
}
