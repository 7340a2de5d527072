/*
 * Sends download commands to DownloadService by starting it with an Intent that carries an integer
 * action code and a task id. Code 1 starts a download and adds a request object, 2 stops one, and
 * 4 opens a package and adds an extra string. Each call returns as soon as the Intent is handed to
 * startService; the service does the work.
 */
package com.kwad.sdk.download;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.kwad.sdk.core.log.Logger;

public final class DownloadHelper {

    public static void stopDownload(Context context, String taskId) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            // Action code 2 selects stopping, and the task id names which download to stop.
            intent.putExtra(StringDecoder.decode(""), 2);
            intent.putExtra(StringDecoder.decode(""), taskId);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    public static void startDownload(Context context, String taskId, DownloadTask.DownloadRequest downloadRequest) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(StringDecoder.decode(""), 1);
            intent.putExtra(StringDecoder.decode(""), taskId);
            // The request travels as an Intent extra, so its type must be one that putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra(StringDecoder.decode(""), downloadRequest);
            context.startService(intent);
        } catch (Exception e) {
            // Unlike the stop and open paths, a failure here is printed rather than silently
            // dropped.
            e.printStackTrace();
        }
    }

    public static void openPackage(Context context, String taskId, String extra) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(StringDecoder.decode(""), 4);
            intent.putExtra(StringDecoder.decode(""), taskId);
            intent.putExtra(StringDecoder.decode(""), extra);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
