// Stand-in for the Kuaishou SDK's "download finished" notification view: fills the host layout
// ksad_notification_download_completed (icon, name, status, size, install text) by resource name.
package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class NotificationBuilder {
    protected final Context context;
    protected final RemoteViews views;

    protected NotificationBuilder(Context context, int layoutId) {
        this.context = context;
        this.views = new RemoteViews(context.getPackageName(), layoutId);
    }

    /** Null when the host has no such layout. */
    public static NotificationBuilder create(Context context) {
        int layout = id(context, "ksad_notification_download_completed", "layout");
        return layout == 0 ? null : new NotificationBuilder(context, layout);
    }

    static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    protected void setText(String viewName, String text) {
        int viewId = id(context, viewName, "id");
        if (viewId != 0) views.setTextViewText(viewId, text);
    }

    public void setName(String name) { setText("ksad_download_name", name); }

    public void setStatus(String status) { setText("ksad_download_status", status); }

    public void setSize(String size) { setText("ksad_download_size", size); }

    public void setInstallText(String text) { setText("ksad_download_install", text); }

    public void setIcon(Bitmap icon) {
        int viewId = id(context, "ksad_download_icon", "id");
        if (viewId != 0 && icon != null) views.setImageViewBitmap(viewId, icon);
    }

    public RemoteViews build() { return views; }
}
