// Stand-in for the download library's default download controller (used when a download brought none): an
// AdDownloadController with its defaults.
package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

public class DefaultDownloadController extends AdDownloadController {
}
