// Stand-in for the app downloader's host helper callback (ad SDK download library, not on Maven Central):
// says whether failed downloads retry by themselves and may give the builder of the confirmation dialogs.
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;

public interface HelperCallback {
    boolean isAutoRetryEnabled();

    /** The host's own dialog builder, or null for the default one. */
    DownloadDialogBuilder createDialogBuilder(Context context);
}
