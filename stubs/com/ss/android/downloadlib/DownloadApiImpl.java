// Stand-in for the download library's default download API (ad SDK download library, not on Maven Central):
// the one DownloadSdk hands out when no provider serves a tag.
package com.ss.android.downloadlib;

import com.ss.android.download.api.DownloadApi;

public class DownloadApiImpl implements DownloadApi {
}
