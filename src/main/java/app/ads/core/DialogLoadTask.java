package app.ads.core;

import android.content.Context;

/** The reward/full-screen waterfall of one slot, started by DialogManager.show. */
public final class DialogLoadTask extends AdLoadTask {
    public AdConfig.SlotConfig slotConfig;
    public int index;

    public DialogLoadTask(Context context) {
        super(context);
    }

    /** Starts the waterfall at index. */
    public void loadNext() {
        this.adSlot = slotConfig;
        this.loadNext = index;
        loadCurrent();
    }

    public void onLoadFailed(String slotId, int errorCode) {
        notifyError(slotId, errorCode);
    }
}
