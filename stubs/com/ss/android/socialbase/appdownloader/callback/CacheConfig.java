// Stand-in for the app downloader's host hook that gives the content URI of a downloaded file (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import android.net.Uri;

public interface CacheConfig {
    Uri getUriForFile(int downloadId, String authority, String path);
}
