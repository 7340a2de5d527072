// Stand-in for the download library's host hook that may start an activity itself (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import android.content.Intent;

public interface DownloadOptionProvider {
    boolean interceptStartActivity(Intent intent);
}
