package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        ((BaseDownloadService) DownloaderRegistry.getServiceDelegate()).taskMap.clear();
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
}
