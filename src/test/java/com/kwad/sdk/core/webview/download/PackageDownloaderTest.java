/*
 * Runs PackageDownloader against a local HTTP server that serves a fixed body on one path, and
 * checks both the order of callbacks and the file left on disk. Before each test a fresh server
 * starts on a free port, and after each test it stops. download() points an ApkInfo at that port
 * and a target file, records the callback names in order, and polls until two events have arrived.
 * A served path must give prepare then cached, with the bytes written to the file. An unserved
 * path must give prepare then failed, with no file left.
 */
package com.kwad.sdk.core.webview.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kwad.sdk.apk.model.ApkInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageDownloaderTest {
    /**
     * The exact body the server sends. Its length is the declared Content-Length, and the success
     * test compares the downloaded file against it byte for byte.
     */
    private static final byte[] PACKAGE = "zip-bytes".getBytes();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which download() reads back through
        // getAddress(). Backlog 0 means the system default is used.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this path is registered, so a path such as /missing.zip matches no context and gets
        // the server's 404 answer.
        server.createContext("/pkg.zip", exchange -> {
            exchange.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PACKAGE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 closes the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    private List<String> download(String path, File target) throws Exception {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.packageUrl = "http://localhost:" + server.getAddress().getPort() + path;
        apkInfo.filePath = target.getPath();
        final List<String> events = new ArrayList<>();
        PackageDownloader.download(apkInfo, new PackageDownloader.DownloadCallback() {
            @Override
            public void onCached(ApkInfo info) {
                events.add("cached");
            }

            @Override
            public void onFailed(ApkInfo info) {
                events.add("failed");
            }

            @Override
            public void onPrepare(ApkInfo info) {
                events.add("prepare");
            }
        });
        // Polls for at most 250 rounds of 20 ms, about 5 seconds, and stops once two callbacks are
        // recorded. Each round drains the paused main looper, so anything posted there from the
        // download thread gets to run.
        for (int i = 0; i < 250 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    @Test
    public void packageIsDownloadedToItsFileAndReportedCached() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline/pkg.zip");
        // A file left by an earlier run is removed, so the content check below can only pass on
        // freshly downloaded bytes.
        target.delete();
        List<String> events = download("/pkg.zip", target);
        assertEquals(List.of("prepare", "cached"), events);
        assertArrayEquals(PACKAGE, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingPackageIsReportedFailedAndNoFileIsLeft() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline/missing.zip");
        // Removed first, so that the final assertFalse shows the failed download left nothing
        // behind, rather than that nothing was there to begin with.
        target.delete();
        List<String> events = download("/missing.zip", target);
        assertEquals(List.of("prepare", "failed"), events);
        assertFalse(target.exists());
    }
}
