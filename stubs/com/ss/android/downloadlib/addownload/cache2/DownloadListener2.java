// Stand-in for the ad download layer's clean-space download listener (ad SDK download library, not on Maven
// Central): the tracker keeps one per download url; its callers implement no method of it.
package com.ss.android.downloadlib.addownload.cache2;

public interface DownloadListener2 {
}
