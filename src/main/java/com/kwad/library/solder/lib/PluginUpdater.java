/*
 * Fetches a plugin task's file into host storage and reports each stage to the task host's
 * listener. download runs through prepare, optional cleanup, cancel checks and a free-space check.
 * It then either copies a built-in asset into the cache, or, for remote plugins, reuses a cached
 * file whose hash matches or hands the file to the registered Listener through runInstall. Before
 * notifying, each outcome sets a task state: 0 on cancel, 1 on failure, 3 after an asset copy and
 * 4 after a download. Without setListener, remote tasks that need runInstall fail with 2008.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.sdk.utils.FileHashUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;

import com.kwad.library.solder.lib.plugin.PluginTask;
import com.kwad.library.solder.lib.plugin.Updater;

public final class PluginUpdater implements Updater {
    /**
     * Application context taken from the constructor argument; used to read bundled assets.
     */
    public final Context mContext;

    public Listener listener;

    public PluginUpdater(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Marks the task failed (state 1) and stores the error on it before calling the host
     * listener's onFailed.
     */
    public static void notifyUpdateError(PluginTask task, PluginError.UpdateError error) {
        new StringBuilder(StringDecoder.decode("")).append(task.getState());
        task.setState(1);
        task.setError(error);
        task.getHost().getListener().onFailed(task, error);
    }

    /**
     * Passes the file to the Listener's onDownloaded and logs how long that took. Any UpdateError
     * the callback throws propagates unchanged to download. With no listener, it throws code 2008.
     */
    private void runInstall(PluginTask task, File file) throws PluginError.UpdateError {
        long currentTimeMillis = System.currentTimeMillis();
        Log.d(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(task.getPluginId()).toString());
        Listener listener = this.listener;
        if (listener != null) {
            listener.onDownloaded(task, file);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            Log.i(StringDecoder.decode(""),
                    new StringBuilder(StringDecoder.decode("")).append(task.getPluginId())
                            .append(StringDecoder.decode("")).append(currentTimeMillis2).toString());
            return;
        }
        throw new PluginError.UpdateError(StringDecoder.decode(""), 2008);
    }

    public static void notifyPrepared(PluginTask task) {
        new StringBuilder(StringDecoder.decode("")).append(task.getState());
        task.getHost().getListener().onPrepared(task);
    }

    public static void notifyCanceled(PluginTask task) {
        new StringBuilder(StringDecoder.decode("")).append(task.getState());
        task.setState(0);
        task.getHost().getListener().onCanceled(task);
    }

    public static void notifyFinished(PluginTask task) {
        new StringBuilder(StringDecoder.decode("")).append(task.getState());
        task.getHost().getListener().onFinished(task);
    }

    @Override
    public final Updater setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean download(@NonNull PluginTask task) {
        new StringBuilder(StringDecoder.decode("")).append(task.getPluginId());
        task.setStep(StringDecoder.decode(""));
        notifyPrepared(task);
        // Cleanup happens before the cancel check, so the stored plugin is removed even when the
        // task turns out to be cancelled.
        if (task.needsCleanup()) {
            task.getHost().getStorage().deletePlugin(task.getPluginId());
        }
        if (task.isCanceled()) {
            notifyCanceled(task);
            return false;
        }
        try {
            // Low storage fails the task with code 2005 before any cache file is requested.
            task.getHost().getStorage().checkFreeSpace();
        } catch (Throwable th) {
            PluginLog.logError(StringDecoder.decode(""), th);
            notifyUpdateError(task, new PluginError.UpdateError(th, 2005));
            return false;
        }
        // Built-in plugins treat the download URL as an asset path and pass false as the cache
        // flag, whereas remote plugins pass the configured isUseCache value.
        if (task.isBuiltIn()) {
            File file;
            try {
                file = task.getHost().getStorage().getCacheFile(task.getDownloadUrl(), false);
            } catch (Throwable th2) {
                new StringBuilder(StringDecoder.decode(""))
                        .append(th2.getLocalizedMessage());
                notifyUpdateError(task, new PluginError.UpdateError(th2, 2003));
                return false;
            }
            if (task.isCanceled()) {
                notifyCanceled(task);
                return false;
            }
            try {
                // A copy failure is reported through the listener with code 2004, but control
                // still reaches the final return true, so callers see failures of this branch only
                // through the listener.
                FileUtils.copyAsset(this.mContext, task.getDownloadUrl(), file);
                task.setLocalPath(file.getAbsolutePath());
                task.setState(3);
                notifyFinished(task);
            } catch (Throwable th3) {
                PluginLog.logError(StringDecoder.decode(""), th3);
                notifyUpdateError(task, new PluginError.UpdateError(th3, 2004));
            }
        } else {
            new StringBuilder(StringDecoder.decode(""))
                    .append(task.getPluginId()).append(StringDecoder.decode("")).append(task.getDownloadUrl());
            File file2;
            try {
                file2 = task.getHost().getStorage().getCacheFile(task.getDownloadUrl(),
                        task.getHost().getConfig().isUseCache());
            } catch (Throwable th4) {
                PluginLog.logError(StringDecoder.decode(""),
                        new StringBuilder(StringDecoder.decode(""))
                                .append(th4.getLocalizedMessage()).toString());
                notifyUpdateError(task, new PluginError.UpdateError(th4, 2003));
                return false;
            }
            // An already downloaded file with the expected hash needs no install.
            if (task.getMd5() != null && file2.exists()
                    && TextUtils.equals(FileHashUtils.getFileHash(file2), task.getMd5())) {
                task.setLocalPath(file2.getAbsolutePath());
                task.setState(4);
                notifyFinished(task);
                return true;
            }
            try {
                // Lets the CancelError handler below compile; never runs.
                if (false) {
                    throw (PluginError.CancelError) null;
                }
                // Reached when md5 is null, the file is absent or its hash differs. The file's
                // path is recorded only after the Listener accepts it.
                runInstall(task, file2);
                task.setLocalPath(file2.getAbsolutePath());
                task.setState(4);
                notifyFinished(task);
            } catch (PluginError.UpdateError e) {
                PluginLog.logError(StringDecoder.decode(""),
                        new StringBuilder(StringDecoder.decode(""))
                                .append(e.getLocalizedMessage()).toString());
                // notifyUpdateError stores the same error again and sets state 1.
                task.setError(e);
                notifyUpdateError(task, e);
                return false;
            } catch (PluginError.CancelError e) {
                notifyCanceled(task);
                return false;
            }
        }
        return true;
    }
}
