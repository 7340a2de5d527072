// Stand-in for the download library's cached network state (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

public final class NetworkState {
    public static volatile boolean isWifi = true;

    public static void refresh() {
        try {
            Context context = DownloaderRegistry.getAppContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            isWifi = info == null || info.getType() != ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable ignored) {
            isWifi = true;
        }
    }
}
