package com.ss.android.socialbase.downloader.segment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ss.android.socialbase.downloader.core.DownloadProgressListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.Connection;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentDispatcherTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] body = new byte[64 * 1024];
    private final AtomicInteger hits = new AtomicInteger();
    private final AtomicInteger connected = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadInfo info() {
        DownloadInfo info = new DownloadInfo();
        info.id = 7;
        info.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
        info.savePath = tmp.getRoot().getPath();
        info.name = "f.bin";
        // lets the library's own okhttp service take the request after the host's (none here)
        info.needDefaultHttpServiceBackUp = true;
        return info;
    }

    private SegmentDispatcher dispatcher(DownloadInfo info) throws Exception {
        return new SegmentDispatcher(info, DownloadConfig.create(new JSONObject()), new DownloadProgressListener() {
            public void onTotalLength(long totalLength) { }
            public void onConnected(String url, Connection response, long offset) { connected.incrementAndGet(); }
            public boolean onBytesWritten(int bytes) { return true; }
        });
    }

    /** The code's own (hidden, empty) header names make okhttp refuse the request: the segment error path runs. */
    @Test(timeout = 60000)
    public void segmentedDownloadFailsThroughHiddenHeaders() throws Exception {
        SegmentDispatcher d = dispatcher(info());
        try {
            d.start(null);
            fail("download with hidden header names must fail");
        } catch (BaseException expected) {
            // okhttp's refusal of the empty header name, classed by the (hidden) message checks as a timeout
            assertEquals(1048, expected.getErrorCode());
            assertTrue(expected.getErrorMessage(), expected.getErrorMessage().contains("IllegalArgumentException"));
            assertTrue(d.failed || d.lastException != null);
        }
        assertEquals(0, hits.get());
        assertEquals(0, connected.get());
        assertFalse(new File(tmp.getRoot(), "f.bin").length() > 0);
    }

    /** A paused download restarts from its saved segments: their bytes count as done, the first request starts at the
     *  saved offset (and fails on the hidden header names), the bytes already on disk stay. */
    @Test(timeout = 60000)
    public void pausedDownloadResumesFromSavedSegments() throws Exception {
        File file = new File(tmp.getRoot(), "f.bin");
        byte[] saved = Arrays.copyOf(body, 300);
        Files.write(file.toPath(), saved);
        DownloadInfo info = info();
        info.totalBytes = 1000;
        Segment2 first = new Segment2(0, 499);
        first.setOffset(300);
        Segment2 second = new Segment2(500, -1);
        second.setOffset(700);
        List<Segment2> savedSegments = Arrays.asList(first, second);

        SegmentDispatcher d = dispatcher(info);
        try {
            d.start(savedSegments);
            fail("download with hidden header names must fail");
        } catch (BaseException expected) {
            assertEquals(1048, expected.getErrorCode());
        }
        assertEquals(500, info.getCurBytes());
        Segment2 resumed = d.segments.get(0);
        assertEquals(0, resumed.getStart());
        assertEquals(499, resumed.getEnd());
        assertEquals(300, resumed.getConfirmedOffset());
        assertEquals(0, hits.get());
        assertArrayEquals(saved, Files.readAllBytes(file.toPath()));
    }
}
