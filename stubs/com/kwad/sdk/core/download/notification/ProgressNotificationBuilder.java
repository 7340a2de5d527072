// Stand-in for the Kuaishou SDK's "downloading" notification view: fills the host layout
// ksad_notification_download_progress (icon, name, status, size, percent, progress bar, pause button) by resource name.
package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.view.View;

public class ProgressNotificationBuilder extends NotificationBuilder {
    private final boolean enablePause;

    private ProgressNotificationBuilder(Context context, int layoutId, boolean enablePause) {
        super(context, layoutId);
        this.enablePause = enablePause;
    }

    /** Null when the host has no such layout. */
    public static ProgressNotificationBuilder create(Context context, int taskId, boolean enablePause) {
        int layout = id(context, "ksad_notification_download_progress", "layout");
        return layout == 0 ? null : new ProgressNotificationBuilder(context, layout, enablePause);
    }

    public void setPercentNum(String percent) { setText("ksad_download_percent_num", percent); }

    public void setProgress(int max, int progress, boolean indeterminate) {
        int viewId = id(context, "ksad_download_progress", "id");
        if (viewId != 0) views.setProgressBar(viewId, max, progress, indeterminate);
    }

    public void setControlBtnPaused(boolean paused) {
        int viewId = id(context, "ksad_download_control_btn", "id");
        if (viewId == 0) return;
        views.setViewVisibility(viewId, enablePause ? View.VISIBLE : View.GONE);
        views.setInt(viewId, "setImageLevel", paused ? 1 : 0);
    }
}
