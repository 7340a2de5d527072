/*
 * Checks that DownloadStorage saves ad download infos and loads them back as a map keyed by id,
 * leaving out an info whose id is zero. The save happens off the calling thread, so the test polls
 * the load until the map fills.
 */
package com.ss.android.downloadlib.addownload.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStorageTest {

    @After
    public void clearStore() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the preference file named "" after each test keeps saved infos from reaching
        // later tests.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void savedAdModelsAreLoadedBackByIdAndIdZeroIsSkipped() throws Exception {
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
        AdDownloadInfo info = new AdDownloadInfo();
        info.modelId = 9L;
        info.extraTimeStamp = 7L;
        AdDownloadInfo noId = new AdDownloadInfo();

        DownloadStorage.getInstance().saveAdModels(Arrays.asList(info, noId));

        // the write runs on the io pool
        Map<Long, AdDownloadInfo> loaded = DownloadStorage.getInstance().loadAdModels();
        // Polls up to 100 times, 50 ms apart (about five seconds), and stops at the first
        // non-empty load. A load that stays empty falls through to the size check and fails there.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            loaded = DownloadStorage.getInstance().loadAdModels();
        }
        // One entry: noId, never given an id, is skipped.
        assertEquals(1, loaded.size());
        assertTrue(loaded.containsKey(9L));
        // stored under the hidden key "", the info's JSON keeps only its last value (the extra time stamp)
        assertEquals(7L, loaded.get(9L).getExtraTimeStamp());
    }
}
