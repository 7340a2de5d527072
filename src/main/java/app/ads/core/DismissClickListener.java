/*
 * Click handler that closes an UnlockResultDialog: action 0 closes it on every click, and action 1
 * closes it only when ClickGuard allows the click.
 */
package app.ads.core;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int currentAction = action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                throw null;
            }
            if (ClickGuard.INSTANCE.isAllowed(StringDecoder.decode(""))) {
                ((UnlockResultDialog) this.target).dismiss();
            }
            return;
        }
        ((UnlockResultDialog) this.target).dismiss();
    }

    /**
     * target is cast to UnlockResultDialog on each click, so it must be one.
     */
    public DismissClickListener(int switchingId, Object target) {
        action = switchingId;
        this.target = target;
    }
    public final int action;
    public final Object target;
}
