package com.ss.android.downloadlib.addownload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileNameCacheTest {
    @Test
    public void newUrlWithACachedFileNameFindsItsKey() {
        // the cached scheme is a hidden string (""), which these urls carry; generateKey hashes under a hidden
        // algorithm name, so the test leaves what it would: the first url's key and file name
        DownloadFileNameCache cache = DownloadFileNameCache.getInstance();
        cache.putUrlMapping("key1", ":/cdn1/app.apk");
        cache.nameByUrl.put(":/cdn1/app.apk", "app.apk");
        assertEquals("key1", cache.findKey(":/cdn2/app.apk"));
    }
}
