// Stand-in for the download library's chunk worker: told when its chunk's range shrinks (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.chunk;

public interface ChunkWorker {
    void updateRange(long endOffset, long length);
}
