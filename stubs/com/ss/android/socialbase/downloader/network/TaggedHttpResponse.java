// Stand-in for the download library's response carrying a tag (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

public interface TaggedHttpResponse {
    String getResponseTag();
}
