/*
 * Handles a click on the unlock dialog's ad button and starts at most one request per owner,
 * because the owner's requesting flag is set on the first click. If DialogManager reports a dialog
 * already showing, the owner's callback is put into AdManager's listener map and that dialog is
 * dismissed. Otherwise the owner's context must be non-null, and a dialog is shown through
 * DialogManager on the app context with the owner's callback.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final GuideUnlockDialog owner;

    public AdClickListener(final GuideUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Nothing here clears requesting, so later clicks on the same owner are ignored until
        // other code resets the flag.
        if (!owner.requesting) {
            owner.requesting = true;
            if (DialogManager.isShowing(StringDecoder.decode(""))) {
                final String TAG = StringDecoder.decode("");
                AppDebugLog.log(TAG);
                AdManager.getInstance().listeners.put(StringDecoder.decode(""), owner.callback);
                DialogManager.dismiss(StringDecoder.decode(""));
            } else {
                final Context context = owner.context;
                // A null context throws here, before the Activity cast that follows.
                if (context == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                final String label = StringDecoder.decode("");
                ((AdCallbacks.DialogHolder) null).instance.showDelayed((Activity) context, false, label);
                final String TAG = StringDecoder.decode("");
                AppDebugLog.log(TAG);
                final SdkInitializer appContext = AppContext.InstanceHolder.instance;
                DialogManager.show(appContext.getContext(), StringDecoder.decode(""), owner.callback);
            }
        }
    }
}
