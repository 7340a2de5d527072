package com.ss.android.socialbase.downloader.segment;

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
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentDispatcherTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The code's own (hidden, empty) header names make okhttp refuse the request: the segment error path runs. */
    @Test(timeout = 60000)
    public void segmentedDownloadFailsThroughHiddenHeaders() throws Exception {
        final byte[] body = new byte[64 * 1024];
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            DownloadInfo info = new DownloadInfo();
            info.id = 7;
            info.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
            info.savePath = tmp.getRoot().getPath();
            info.name = "f.bin";
            final AtomicInteger connected = new AtomicInteger();
            SegmentDispatcher d = new SegmentDispatcher(info, DownloadConfig.create(new JSONObject()),
                    new DownloadProgressListener() {
                        public void onTotalLength(long totalLength) { }
                        public void onConnected(String url, Connection response, long offset) { connected.incrementAndGet(); }
                        public boolean onBytesWritten(int bytes) { return true; }
                    });
            try {
                d.start(null);
                fail("download with hidden header names must fail");
            } catch (BaseException expected) {
                assertTrue(d.failed || d.lastException != null);
            }
            assertEquals(0, hits.get());
            assertEquals(0, connected.get());
            assertFalse(new File(tmp.getRoot(), "f.bin").length() > 0);
        } finally {
            server.stop(0);
        }
    }
}
