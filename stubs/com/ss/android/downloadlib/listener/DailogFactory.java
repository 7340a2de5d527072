// Stand-in for the ad download layer's dialog helper that it gives the app downloader (ad SDK download library, not
// on Maven Central), written from its callers (DownloadSdk, DialogBuilder): makes the confirmation dialogs through
// DialogBuilder, lets the downloader retry by itself when the global download settings say so (on unless set to 0
// under its hidden key), names the ad whose download was bound last as the one a dialog is about, and holds a shown dialog.
package com.ss.android.downloadlib.listener;

import android.app.Dialog;
import android.content.Context;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DailogFactory implements HelperCallback {

    @Override
    public boolean isAutoRetryEnabled() {
        return DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 1) != 0;
    }

    @Override
    public DownloadDialogBuilder createDialogBuilder(Context context) {
        return new DialogBuilder(this, context);
    }

    /** The ad whose download was bound last, or null when none is known. */
    public static AdDownloadInfo getCurrentModel() {
        AdDownloadInfo current = null;
        for (AdDownloadInfo info : DownloadCache.getInstance().getAdModels().values()) {
            if (current == null || info.getCreateTime() > current.getCreateTime()) {
                current = info;
            }
        }
        return current;
    }

    public static class DialogHolder implements DownloadDialog {
        private final Dialog dialog;

        public DialogHolder(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
