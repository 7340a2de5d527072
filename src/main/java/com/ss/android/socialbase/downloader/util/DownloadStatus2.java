/*
 * Two checks that look up a per-download integer setting by the download's id and return true only
 * when it equals 1; a null info gives false.
 */
package com.ss.android.socialbase.downloader.util;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadStatus2 {

	public static boolean isDownloadActive(DownloadInfo info) {
		if (info == null) return false;
		int v = info.getId();
		return DownloadSettings.getInstance(v).getInt(StringDecoder.decode("")) == 1;
	}

	public static boolean isDownloadReady(DownloadInfo info) {
		if (info == null) return false;
		int v = info.getId();
		// Same test against a separately decoded key; any value other than 1 yields false.
		return DownloadSettings.getInstance(v).getInt(StringDecoder.decode("")) == 1;
	}
}
