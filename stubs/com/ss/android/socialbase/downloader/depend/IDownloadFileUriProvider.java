// Stand-in for the download library's per-download provider of a downloaded file's content URI (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String path);
}
