package app.ads.core;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {

    public final RedPacketDialog clickTarget;

    public ClickHandler2(RedPacketDialog dialog) {
        clickTarget = dialog;
    }

    @Override
    public final void onClick(View view) {
        NotificationCenter.Holder.INSTANCE.cancel(100003);
        RedPacketDialog.tryAcquire(clickTarget);
        ErrorReporter.onEvent(StringDecoder.decode(""));
    }
}
