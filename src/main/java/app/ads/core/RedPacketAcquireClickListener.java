/*
 * Acquire-button handler of RedPacketDialog: it cancels scheduled message 100003 first, then runs
 * tryAcquire on the dialog and reports a fixed event.
 */
package app.ads.core;

import android.view.View;

public final class RedPacketAcquireClickListener implements View.OnClickListener {

    public final RedPacketDialog clickTarget;

    public RedPacketAcquireClickListener(RedPacketDialog dialog) {
        clickTarget = dialog;
    }

    @Override
    public final void onClick(View view) {
        DelayedMessageScheduler.Holder.INSTANCE.cancel(100003);
        RedPacketDialog.Companion.tryAcquire(clickTarget);
        ErrorReporter.onEvent(StringDecoder.decode(""));
    }
}
