// Stand-in for the app downloader's dialog builder (ad SDK download library, not on Maven Central):
// the host may give its own through HelperCallback (downloadlib.listener.DialogBuilder is one); dialog.DefaultDialogBuilder is the plain one.
package com.ss.android.socialbase.appdownloader.ui;

import android.content.DialogInterface;

public interface DownloadDialogBuilder {
    DownloadDialogBuilder setTitle(int titleRes);

    DownloadDialogBuilder setMessage(String message);

    DownloadDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener);

    DownloadDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener);

    DownloadDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DownloadDialogBuilder setCancelable(boolean cancelable);

    DownloadDialog create();
}
