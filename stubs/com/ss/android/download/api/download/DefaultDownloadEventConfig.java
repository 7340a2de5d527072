// Stand-in for the download library's default event configuration (used when a download brought none): an
// AdDownloadEventConfig with nothing set.
package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

public class DefaultDownloadEventConfig extends AdDownloadEventConfig {
}
