/*
 * Checks DownloadRetryManager's queue of failed downloads. A failure with the configured MIME type
 * and a retryable error code is held until its delay passes on the main looper, then handled;
 * other MIME types and non-retryable codes never enter the queue. setUp resets the manager
 * singleton and replaces the Downloader's restarter with a counter, so the tests can see whether a
 * retry restarted anything. tearDown removes the counter again.
 */
package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadRetryManagerTest {
    /**
     * Counts calls to the restarter installed in setUp; any value above 0 means a retry restarted
     * a download.
     */
    private final AtomicInteger restarts = new AtomicInteger();

    @Before
    public void setUp() {
        DownloaderRegistry.appContext = RuntimeEnvironment.getApplication();
        // failed() copies this type onto every fixture; the second test switches one fixture to
        // text/plain to show that another type is skipped.
        DownloaderConstants.MIME_TYPE = "application/test";
        // Clearing the singleton gives each test a manager with an empty queue and a pendingCount
        // of 0.
        DownloadRetryManager.instance = null;
        Downloader.getInstance(null).restarter = info -> restarts.incrementAndGet();
    }

    @After
    public void tearDown() {
        Downloader.getInstance(null).restarter = null; // the engine sets its own when it next runs a task
    }

    /**
     * Builds a download with status -1, the given id and a BaseException with the given error
     * code, and registers it in the Downloader's store.
     */
    private DownloadInfo failed(int id, int errorCode) {
        DownloadInfo info = new DownloadInfo();
        info.id = id;
        info.mimeType = DownloaderConstants.MIME_TYPE;
        info.status = -1;
        info.failedException = new BaseException(errorCode, "x");
        Downloader.getInstance(null).putDownloadInfo(info);
        return info;
    }

    /** A retryable failure is queued and its retry comes after the configured delay (60 s by default). */
    @Test
    public void retryableFailureIsQueuedAndRetriedAfterItsDelay() throws Exception {
        DownloadRetryManager manager = DownloadRetryManager.getInstance();
        int code = 1006; // the code DownloadUtils.isRetryableError always accepts
        manager.tryRetry(failed(41, code));
        assertEquals(1, manager.pendingCount);
        // 59 s of main-looper time falls short of the 60 s delay, so the entry is still pending.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(1, manager.pendingCount);
        // Two more seconds pass the 60 s mark, so the delayed retry fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Waiting on an empty task submitted to the CPU pool, then sleeping briefly, gives pool
        // work started by the retry time to finish before the counts are read.
        DownloaderRegistry.getCpuThreadPool().submit(() -> { }).get(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        // the retry ran: the entry left the queue; the network lookup uses a hidden service name, so it finds
        // no network and the download is not restarted
        assertEquals(0, manager.pendingCount);
        assertEquals(0, restarts.get());
    }

    @Test
    public void otherMimeTypesAndNonRetryableErrorsAreNotQueued() {
        DownloadRetryManager manager = DownloadRetryManager.getInstance();
        DownloadInfo other = failed(42, 1006);
        other.mimeType = "text/plain";
        manager.tryRetry(other);
        assertEquals(0, manager.pendingCount);
        // Error code 1000 is not accepted as retryable, so this failure is not queued either.
        manager.tryRetry(failed(43, 1000));
        assertEquals(0, manager.pendingCount);
        // The handler holds no message for id 43, so no delayed retry was scheduled for that
        // download.
        assertFalse(manager.handler.hasMessages(43));
        assertTrue(restarts.get() == 0);
    }
}
