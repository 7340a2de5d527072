// Stand-in for the ad download layer's per-ad download handler contract (ad SDK download library, not on Maven
// Central), written from AdDownloadHandler, its one implementation, and the download manager that drives it.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {
    DownloadHandler withModelId(long downloadId);

    DownloadHandler withButtonClickListener(IDownloadButtonClickListener listener);

    DownloadHandler withItemClickListener(OnItemClickListener listener);

    DownloadHandler withExtraInfo(String extraInfo);

    DownloadHandler withStatusListener(int hashCode, DownloadStatusChangeListener listener);

    DownloadHandler withContext(Context context);

    DownloadHandler withController(DownloadController controller);

    DownloadHandler withEventConfig(DownloadEventConfig eventConfig);

    DownloadHandler withModel(DownloadModel model);

    void attach();

    boolean detach(int hashCode);

    void cancelDownload(boolean cancelDirectly);

    void performAction(int startMode);

    boolean isAttached();

    long getLastDetachTime();

    void releaseData();
}
