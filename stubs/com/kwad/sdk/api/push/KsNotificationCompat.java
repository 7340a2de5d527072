/*
 * Each setter forwards to one Android Notification.Builder, built here with a channel id, so this
 * needs API level 26 or later.
 */
package com.kwad.sdk.api.push;

// Stand-in for the Kuaishou SDK notification builder (com.kwad.sdk.api.push.KsNotificationCompat), backed by Android's Notification.Builder.
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class KsNotificationCompat {
    public static class Builder {
        private final Notification.Builder b;
        public Builder(Context context, String channelId) { b = new Notification.Builder(context, channelId); }
        public Builder setWhen(long when) { b.setWhen(when); return this; }
        public Builder setOngoing(boolean v) { b.setOngoing(v); return this; }
        public Builder setAutoCancel(boolean v) { b.setAutoCancel(v); return this; }
        public Builder setOnlyAlertOnce(boolean v) { b.setOnlyAlertOnce(v); return this; }
        public Builder setPriority(int p) { b.setPriority(p); return this; }
        public Builder setContentIntent(PendingIntent i) { b.setContentIntent(i); return this; }
        public Builder setDeleteIntent(PendingIntent i) { b.setDeleteIntent(i); return this; }
        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContent(RemoteViews v) { b.setContent(v); return this; }
        public Builder setCustomContentView(RemoteViews v) { b.setCustomContentView(v); return this; }
        public Builder setCustomBigContentView(RemoteViews v) { b.setCustomBigContentView(v); return this; }
        public Builder setDecoratedCustomStyle() { b.setStyle(new Notification.DecoratedCustomViewStyle()); return this; }
        public Notification build() { return b.build(); }
    }
}
