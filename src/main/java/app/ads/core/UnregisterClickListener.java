/*
 * Click listener bound to one UnRegisterAccountActivity that, on any click, passes that activity
 * to its static showConfirmDialog; the clicked view is not used.
 */
package app.ads.core;

import android.view.View;

import com.dl.jinglei.loud.speaker.setting.ui.UnRegisterAccountActivity;

public final class UnregisterClickListener implements View.OnClickListener {
    public final UnRegisterAccountActivity activity;

    public UnregisterClickListener(UnRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        UnRegisterAccountActivity.showConfirmDialog(this.activity);
    }
}
