// Stand-in for the download library's download API type (ad SDK download library, not on Maven Central): what
// DownloadSdk hands out per event tag. No caller uses a member of it.
package com.ss.android.download.api;

public interface DownloadApi {
}
