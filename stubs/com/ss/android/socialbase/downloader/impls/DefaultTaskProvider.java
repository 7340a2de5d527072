// Stand-in for the download library's default task provider (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.TaskProvider;

public class DefaultTaskProvider implements TaskProvider {
}
