/*
 * Tests the retry queue for failed ad-log requests: bounded adding, retry counting, expiry,
 * dropping past the retry limit, a disabled config, and a flush that resends to a local HTTP
 * server. Each test starts the SDK so that AdLogQueue.getInstance has a config. The queue helper
 * then clears the singleton's pending list and overwrites its config, because that state survives
 * from one test to the next.
 */
package com.kwad.sdk.core.adlog.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLogQueueTest {
    private static void startSdk() {
        // Starts the SDK with a minimal config holding only an app id, which is enough for the
        // queue to obtain its config.
        KsAdSDK.init(RuntimeEnvironment.getApplication(), new SdkConfig.Builder().appId("app").build());
    }

    private static AdLogQueue queue() {
        startSdk();
        AdLogQueue queue = AdLogQueue.getInstance();
        // The singleton's state is reset for each test: at most two entries, at most two retries,
        // and a 60-second interval, so an entry 61 seconds old is not retried.
        queue.pending.clear();
        queue.config.enable = true;
        queue.config.maxRetryCount = 2;
        queue.config.maxCacheSize = 2;
        queue.config.intervalSeconds = 60;
        return queue;
    }

    @Test
    public void queueReadsTheConfigOfTheStartedSdk() {
        // The host registers no config service: the SDK's start does, with an empty retry config.
        startSdk();
        assertNotNull(AdLogQueue.getInstance().config);
    }

    private static AdLogInfo info() {
        AdLogInfo info = new AdLogInfo();
        info.actionType = 1;
        return info;
    }

    @Test
    public void addKeepsAtMostTheQueueSizeAndPollCountsARetry() {
        AdLogQueue queue = queue();
        // With a null entry, add builds one from the url, body, info, status code and message; the
        // flush test reads those back as url and statusCode.
        queue.add(null, "http://127.0.0.1:1/a", new JSONObject(), info(), 500, "a");
        queue.add(null, "http://127.0.0.1:1/b", new JSONObject(), info(), 500, "b");
        queue.add(null, "http://127.0.0.1:1/c", new JSONObject(), info(), 500, "c");
        // With maxCacheSize 2, the third add leaves two entries and "a" is no longer first.
        // Polling returns "b", raises its retryCount from 0 to 1 and removes it from the list.
        assertEquals(2, queue.pending.size());
        AdLogEntry first = queue.pollForRetry();
        assertEquals("http://127.0.0.1:1/b", first.url);
        assertEquals(1, first.retryCount);
        assertEquals(1, queue.pending.size());
    }

    @Test
    public void entryPastTheRetryLimitIsDropped() {
        AdLogQueue queue = queue();
        AdLogEntry entry = AdLogEntry.create().setInfo(info()).setTimestamp(System.currentTimeMillis());
        // The retryCount already equals maxRetryCount 2, so add discards the entry instead of
        // queueing it.
        entry.retryCount = 2;
        queue.add(entry, null, null, null, 500, "x");
        assertTrue(queue.pending.isEmpty());
    }

    @Test
    public void expiredEntryIsNotRetried() {
        AdLogQueue queue = queue();
        // 61 000 ms is one second past intervalSeconds 60.
        AdLogEntry entry = AdLogEntry.create().setInfo(info()).setTimestamp(System.currentTimeMillis() - 61_000L);
        queue.add(entry, null, null, null, 500, "x");
        assertNull(queue.pollForRetry());
    }

    @Test
    public void flushResendsAndAFailedResendIsQueuedAgain() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        // Port 0 lets the system choose a free port. The handler answers 200 for /ok and 503 for
        // every other path, with no body (-1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.incrementAndGet();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 503, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AdLogQueue queue = queue();
            queue.add(null, base + "/ok", new JSONObject(), info(), 500, "a");
            queue.add(null, base + "/busy", new JSONObject(), info(), 500, "b");
            queue.flush();
            // flush sends in the background, so the test polls every 20 ms, for up to 200 rounds
            // (about 4 seconds), until both posts have arrived and the failed entry is back in the
            // queue.
            for (int i = 0; i < 200 && !(posts.get() == 2 && queue.pending.size() == 1); i++) {
                Thread.sleep(20);
            }
            assertEquals(2, posts.get());
            assertEquals(1, queue.pending.size());
            AdLogEntry again = queue.pending.get(0);
            assertEquals(base + "/busy", again.url);
            // The requeued entry carries the server's 503 and one retry; the 200 answer left no
            // entry behind.
            assertEquals(503, again.statusCode);
            assertEquals(1, again.retryCount);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void disabledQueueTakesNothing() {
        AdLogQueue queue = queue();
        queue.config.enable = false;
        queue.add(null, "u", null, info(), 500, "x");
        assertTrue(queue.pending.isEmpty());
        // A disabled queue rejects the add and keeps the same singleton.
        assertSame(queue, AdLogQueue.getInstance());
    }
}
