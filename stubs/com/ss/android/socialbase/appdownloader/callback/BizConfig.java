// Stand-in for the app downloader's host hook that builds the notification builder (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public interface BizConfig {
    NotificationCompat.Builder createNotificationBuilder(Context context, String channelId);
}
