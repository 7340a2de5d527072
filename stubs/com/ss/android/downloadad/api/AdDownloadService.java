// Stand-in for the ad download layer's public ad-download API (ad SDK download library, not on Maven Central),
// written from AdDownloadFacade, its implementation: download dialogs, binding, status updates and uri downloads.
package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface AdDownloadService {
    Dialog showDownloadDialog(Context context, String logTag, boolean force, DownloadModel model, DownloadEventConfig eventConfig,
                              DownloadController controller, DownloadStatusChangeListener listener, int autoOpen);

    Dialog showDownloadDialogWithListener(Context context, String logTag, boolean force, DownloadModel model, DownloadEventConfig eventConfig,
                                          DownloadController controller, DownloadStatusChangeListener listener, int autoOpen,
                                          IDownloadButtonClickListener clickListener);

    boolean hasDownloadModel(long id);

    boolean updateDownloadStatus(long id, int action);

    boolean bindDownload(Context context, long id, String func, DownloadStatusChangeListener listener, int autoOpen);

    boolean handleUriDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean handleUriDownloadWithListener(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
                                          DownloadController controller, IDownloadButtonClickListener listener);
}
