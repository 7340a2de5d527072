package com.kwad.sdk.core.oaid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionServiceFetcherTest {
    /** The bind succeeds but the connection never arrives (the main thread that would deliver it is busy): no id, and the fetch ends. */
    @Test
    public void fetchEndsWithoutIdWhenTheServiceNeverConnects() throws InterruptedException {
        ActionServiceFetcher fetcher = new ActionServiceFetcher(RuntimeEnvironment.getApplication());
        AtomicReference<String> oaid = new AtomicReference<>();
        Thread worker = new Thread(() -> oaid.set(fetcher.getOAID()));
        worker.setDaemon(true);
        worker.start();
        worker.join(15000); // the main thread stays here, so the posted connection is not delivered meanwhile
        assertFalse("the fetch still waits for the service", worker.isAlive());
        assertEquals("", oaid.get());
    }
}
