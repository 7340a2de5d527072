/*
 * Reports one progress value and total to each listener in the owner's errorListeners list. It
 * loops over a copy of the list, so a listener that adds or removes listeners during its callback
 * does not disturb the loop.
 */
package app.ads.core;

import java.util.ArrayList;

public class ProgressNotifier implements Runnable {
    public final BaseNetworkTask owner;
    public final long progress;
    public final long total;

    public ProgressNotifier(BaseNetworkTask owner, long progress, long total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        for (ProgressListener listener : new ArrayList<ProgressListener>(owner.errorListeners)) {
            listener.onProgress(progress, total);
        }
    }
}
