// Stand-in for the Kuaishou SDK's download manager: keeps the running download tasks by id and the app context.
package com.kwad.sdk;

import android.content.Context;
import android.util.SparseArray;

public class DownloadUtils {
    private static final DownloadUtils INSTANCE = new DownloadUtils();
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    private Context context;

    public static DownloadUtils getInstance() { return INSTANCE; }

    public synchronized void init(Context context) { this.context = context.getApplicationContext(); }

    public synchronized Context getContext() { return context; }

    public synchronized void addTask(DownloadTask task) { tasks.put(task.getId(), task); }

    public synchronized DownloadTask getTask(int id) { return tasks.get(id); }

    /** Stops the task and forgets it. */
    public synchronized void cancelTask(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            task.setPaused(true);
            tasks.remove(id);
        }
    }
}
