// Stand-in for the download library's default chunk count calculator (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder;

public class DefaultChunkCntCalculator implements ChunkCntCalculatorHolder {
}
