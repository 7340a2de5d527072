/*
 * Runnable that initializes the bidding session with the stored context, then records this class's
 * name with AsyncExecutor, in the same order AdInitTask uses.
 */
package app.ads.core;

import android.content.Context;

public class ContextInitTask implements Runnable {
    public final Context context;
    public final BiddingSession helper;

    public ContextInitTask(BiddingSession helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        helper.init(context);
        AsyncExecutor.record(ContextInitTask.class.getName(),context);
    }
}
