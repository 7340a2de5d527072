package com.ss.android.socialbase.downloader.util;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.depend.VerifyCallback;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    private static VerifyCallback recording(List<String> calls, String name, Runnable onFailed) {
        return new VerifyCallback() {
            @Override
            public void onSuccess() {
                calls.add(name + ":ok");
            }

            @Override
            public void onFailed(BaseException e) {
                calls.add(name + ":failed");
                if (onFailed != null) {
                    onFailed.run();
                }
            }
        };
    }

    /** A record with no file name yet fails its check with an error: the callback queued meanwhile hears of it once, and a later check runs. */
    @Test
    public void failedVerificationReleasesItsIdAndTellsQueuedCallbacks() {
        DownloaderRegistry.appContext = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo();
        List<String> calls = new ArrayList<>();
        VerifyCallback queued = recording(calls, "queued", null);
        // asked again while the first check still runs: queued for the first check's result
        DownloadUtils.verifyDownloadedFile(info, null,
                recording(calls, "first", () -> DownloadUtils.verifyDownloadedFile(info, null, queued)));
        assertEquals(Arrays.asList("first:failed", "queued:failed"), calls);

        DownloadUtils.verifyDownloadedFile(info, null, recording(calls, "later", null));
        assertEquals(Arrays.asList("first:failed", "queued:failed", "later:failed"), calls);
    }
}
