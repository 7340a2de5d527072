/*
 * Tracks one ad entry per slot ID in a process-wide map owned by the lazily created holder
 * instance. show replaces the slot's entry with a fresh LOADING one, then either starts a load
 * task at the first step of the slot's sequence flow or reports a failure code at once. isShowing
 * reports whether the entry is in the LOADED state. dismiss removes a ready entry and asks its ad
 * to request again.
 */
package app.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class DialogManager {

    public static final class Holder {
        public static final DialogManager INSTANCE = new DialogManager();
    }

    /**
     * Keyed by slot ID; a slot has at most one entry, and each show replaces it.
     */
    public HashMap<String, DialogEntry> entries = new HashMap<>();

    public static class DialogEntry {
        static final int LOADING = 1;
        static final int LOADED = 2;
        static final int SHOWING = 3;

        public int status = LOADING;
        public AdBase dialog;
    }

    /**
     * 是否处于已加载状态。
     * @param slotId 待查query的广告位ID
     * @return true/false
     */
    public static boolean isShowing(String slotId) {
        DialogManager dem = Holder.INSTANCE;
        DialogEntry entry = dem.entries.get(slotId);
        int status;
        if (entry == null) status = 0;
        else {
            AdBase dialog = entry.dialog;
            // A LOADED entry whose ad is no longer ready is moved to SHOWING, so this call and
            // later ones return false; a missing entry counts as status 0 and also gives false.
            if (dialog != null && !dialog.isReady() && entry.status == DialogEntry.LOADED)
                entry.status = DialogEntry.SHOWING;
            status = entry.status;
        }
        return status == DialogEntry.LOADED;
    }

    /**
     * 关闭指定广告位的对话框。
     * @param slotId 广告位ID
     */
    public static void dismiss(String slotId) {
        DialogManager dem = Holder.INSTANCE;
        DialogEntry entry = dem.entries.get(slotId);
        AdBase dialog;
        if (entry != null && (dialog = entry.dialog) != null) {
            // Only a ready ad is removed and re-requested; a missing entry, a missing ad or an
            // unready ad falls through to the error log.
            if (dialog.isReady()) {
                dem.entries.remove(slotId);
                dialog.requestAd();
                return;
            }
        }

        AdReporter.logError(slotId);
    }

    /**
     * 加载指定广告位的广告。
     * @param context    Context
     * @param slotId     广告位ID
     * @param callback   监听器
     */
    public static void show(Context context, String slotId, Callback2 callback) {
        DialogManager dm = Holder.INSTANCE;
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + slotId);
        dm.entries.put(slotId, new DialogEntry());

        DialogLoadTask pl = new DialogLoadTask(context);
        pl.listener = new AdCallbackWrapper(dm, slotId, callback);
        AdConfig config = AdConfigProvider.getCurrentConfig();
        int errorCode;
        // Failure codes are 1000 for no current config, 2000 for no config for this slot, 3000 for
        // a disabled slot, and 4000 for a null or empty sequence flow. For example, a configured
        // but disabled slot reaches onLoadFailed with 3000.
        if (config == null) {
            errorCode = 1000;
        } else {
            AdConfig.SlotConfig slotConfig = config.getSlotConfig(slotId);
            pl.slotConfig = slotConfig;
            if (slotConfig == null) {
                errorCode = 2000;
            } else if (!slotConfig.isSlotEnable) {
                errorCode = 3000;
            } else {
                List mSequenceFlow = slotConfig.mSequenceFlow;
                if (mSequenceFlow != null && !mSequenceFlow.isEmpty()) {
                    pl.index = 0;
                    mSequenceFlow.size();
                    pl.loadNext();
                    return;
                }
                errorCode = 4000;
            }
        }
        pl.onLoadFailed(slotId, errorCode);
    }

    public interface Callback2 {
        void onLoaded(AdBase dialog);

        void onShow();
        void onFinished(boolean isTimeout);
        void onError(String code);
        void onClick();
    }
}
