package app.ads.core;

import android.os.Process;

public class QueueWorker implements Runnable {
    public final ResourceRecycler recycler;

    public QueueWorker(ResourceRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Block on the queue and hand every dequeued reference to the handler, until the thread is interrupted
        while (!Thread.currentThread().isInterrupted()) {
            try {
                while (true) {
                    ResourceRecycler.ResourceWeakReference reference = (ResourceRecycler.ResourceWeakReference) recycler.queue.remove();
                    recycler.mainHandler.obtainMessage(1, reference).sendToTarget();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
