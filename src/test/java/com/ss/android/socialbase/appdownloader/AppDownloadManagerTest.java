package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.impls.DefaultBinderProvider;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import android.content.Intent;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.Segment2;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DownloaderRegistry.appContext = context;
        AppDownloadManager.sInstance = null;
    }

    @After
    public void tearDown() {
        Downloader.getInstance(context).tasks.clear();
        Downloader.getInstance(context).infos.clear();
        ((BaseDownloadService) DownloaderRegistry.getServiceDelegate()).taskMap.clear();
        ((DefaultBinderProvider) DownloaderRegistry.getDownloadCache()).segments.clear();
        AppDownloadManager.sInstance = null;
    }

    /**
     * A request becomes a task carrying its url, file name, title and save dir, handed to the download service's
     * queue under the id startDownload returns. (The id generator formats its key with a hidden pattern, so every
     * id comes out 0 here: that is the code's own path.)
     */
    @Test
    public void requestBecomesQueuedTask() {
        String dir = tmp.getRoot().getPath();
        DownloadRequest request = new DownloadRequest(context, "http://localhost/files/app.apk")
                .setTitle("app.apk").setUrl("Some App").setPackageName(dir).setWifiOnly(true)
                .setExtraJson(new JSONObject());
        int before = Downloader.getInstance(context).tasks.size();
        int id = AppDownloadManager.getInstance().startDownload(request);

        List<DownloadTask> tasks = Downloader.getInstance(context).tasks;
        assertEquals(before + 1, tasks.size());
        DownloadTask task = tasks.get(tasks.size() - 1);
        assertEquals(id, task.getDownloadId());
        DownloadInfo info = task.getDownloadInfo();
        assertEquals("http://localhost/files/app.apk", info.getUrl());
        assertEquals("app.apk", info.getName());
        assertEquals("Some App", info.getTitle());
        assertEquals(dir, info.getSavePath());
        assertTrue(info.isOnlyWifi());
        // the task waits in the download service's queue under its id
        List<DownloadTask> queued = ((BaseDownloadService) DownloaderRegistry.getServiceDelegate()).taskMap.get(id);
        assertNotNull(queued);
        assertTrue(queued.contains(task));
    }

    /** Without a url nothing is started. */
    @Test
    public void requestWithoutUrlStartsNothing() {
        int before = Downloader.getInstance(context).tasks.size();
        assertEquals(0, AppDownloadManager.getInstance().startDownload(new DownloadRequest(context, "")));
        assertEquals(before, Downloader.getInstance(context).tasks.size());
    }

    /**
     * A started download runs: the download service, once the system starts it, hands the queued task to the engine,
     * which runs it through the segmented downloader against a localhost server; the listener is told prepare, start
     * and then the failure: the code's own (hidden, empty) header names make okhttp refuse the request before it is
     * sent (error 1048, as in SegmentDispatcherTest), so no byte arrives. Pausing the failed download through
     * controlDownload changes nothing; resuming it runs it again to the same end, going on from the segments saved
     * for it (here as a run that got 3 of 4 bytes would have saved them).
     */
    @Test(timeout = 60000)
    public void startedDownloadRunsAndReportsToListener() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app.apk", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write(new byte[4]);
            ex.close();
        });
        server.start();
        List<String> events = new ArrayList<>();
        List<BaseException> errors = new ArrayList<>();
        IDownloadListener listener = new IDownloadListener() {
            public void onPrepare(DownloadInfo info) { events.add("prepare"); }
            public void onStart(DownloadInfo info) { events.add("start"); }
            public void onProgress(DownloadInfo info) { events.add("progress"); }
            public void onPause(DownloadInfo info) { events.add("pause"); }
            public void onSuccessed(DownloadInfo info) { events.add("success"); }
            public void onFailed(DownloadInfo info, BaseException e) { events.add("failed"); errors.add(e); }
            public void onCanceled(DownloadInfo info) { events.add("canceled"); }
            public void onDownloadWaiting(DownloadInfo info) { events.add("waiting"); }
        };
        ServiceController<DownloadService> service = null;
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
            DownloadRequest request = new DownloadRequest(context, url).setTitle("app.apk")
                    .setPackageName(tmp.getRoot().getPath()).setDownloadListener(listener).setExtraJson(new JSONObject());
            int id = AppDownloadManager.getInstance().startDownload(request);

            // the request asked the system for the download service; Robolectric leaves starting it to the test
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            awaitEvents(events, 3);
            assertEquals(List.of("prepare", "start", "failed"), events);
            assertEquals(1048, errors.get(0).getErrorCode());
            assertEquals(-1, Downloader.getInstance(context).getStatus(id));

            AppDownloadManager.getInstance().controlDownload(context, id, 1);
            assertEquals(-1, Downloader.getInstance(context).getStatus(id));
            Segment2 saved = new Segment2(0, -1);
            saved.setOffset(3);
            DownloaderRegistry.getDownloadCache().updateSegments(id, Map.of(0L, saved));
            Downloader.getInstance(context).getDownloadInfo(id).setTotalBytes(4);
            AppDownloadManager.getInstance().controlDownload(context, id, -1); // resume: the engine runs it again
            awaitEvents(events, 6);
            assertEquals(List.of("prepare", "start", "failed", "prepare", "start", "failed"), events);
            assertEquals(3, Downloader.getInstance(context).getDownloadInfo(id).getCurBytes());
            assertEquals(0, hits.get());
        } finally {
            if (service != null) service.destroy();
            server.stop(0);
        }
    }

    private static void awaitEvents(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 1500 && events.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
