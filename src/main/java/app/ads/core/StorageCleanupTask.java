/*
 * Runs under a class-wide lock, so only one instance uploads at a time. The given record goes
 * first, then at most 20 stored records from UploadLogger.RecordStore. The run stops at the first
 * empty record or at the first upload that returns false.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

/** Uploads the given stat record, then the stored ones, until an upload fails. */
public final class StorageCleanupTask implements Runnable {
    public final String record;
    public final Context context;

    public StorageCleanupTask(String record, Context context) {
        this.record = record;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (StorageCleanupTask.class) {
            // An empty record skips straight to the stored ones. A false result for the given
            // record ends the run before any stored record is tried.
            if (!TextUtils.isEmpty(record) && !LossReasonMapper.fetchAndApplyConfig(context, record)) return;
            for (int i = 0; i < 20; i++) {
                String next = UploadLogger.RecordStore.first(context);
                if (TextUtils.isEmpty(next) || !LossReasonMapper.fetchAndApplyConfig(context, next)) return;
            }
        }
    }
}
