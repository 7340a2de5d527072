package app.ads.core;

import java.util.List;

/** The whole server ad config (see BaseAdConfig) plus its update interval, version, network infos and settings. */
public class AdConfig extends BaseAdConfig {
    public long mUpdateInterval;
    public String version;
    public List<AdInfo> mAdInfos;
    public List<PlatformSetting> mSettings;

    /** Tip toasts shown while a reward ad plays, 1, 5 and 6 seconds after it shows. */
    public static final Runnable firstTask = new UnlockTipTask();
    public static final Runnable secondTask = new UnlockTipTask();
    public static final Runnable thirdTask = new UnlockTipTask();

    public boolean isValid() {
        return mSlots != null && !mSlots.isEmpty();
    }

    public SlotConfig getSlotConfig(String slotId) {
        return (SlotConfig) findSlot(slotId);
    }

    public SlotConfig getSlot(String slotId) {
        return getSlotConfig(slotId);
    }

    public AdInfo getAdInfo(String name) {
        if (mAdInfos != null) {
            for (AdInfo info : mAdInfos) {
                if (info != null && info.mName != null && info.mName.equals(name)) {
                    return info;
                }
            }
        }
        return null;
    }

    public AdInfo findItem(String name) {
        return getAdInfo(name);
    }

    public PlatformSetting getSetting(String name) {
        if (mSettings != null) {
            for (PlatformSetting s : mSettings) {
                if (s != null && s.name != null && s.name.equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** A network known to the config and how long its loaded ads live (seconds). */
    public static class AdInfo {
        public String mName;
        public long mLifetime;
    }

    /** Per-network load settings: timeout (ms) and ui mode. */
    public static class PlatformSetting {
        public String name;
        public long timeOut;
        public int ui;
    }

    public static class Slot extends app.ads.core.AdConfigItem {
    }

    public static class AdConfigItem extends Slot {
    }

    public static class PlatformConfig extends BaseAdConfig.AdConfig {
    }

    public static class AdUnit extends PlatformConfig {
    }

    /** A slot: its id and name, whether it is on, how it loads, and its waterfall. */
    public static class PreloadConfig {
        public String slotId;
        public String slotName;
        public boolean isSlotEnable;
        public int loadStrategy;
        public int preloadCount;
        public int adBestLineLow;
        public int adBestLineHigh;
        // parsed as AdUnit, the step type every loader's view of a step (AdConfigItem, BaseAdConfig.AdConfig, PlatformConfig) is a supertype of
        public List<AdUnit> mSequenceFlow;
        public int cacheStrategy;
        public int mPreloaDnFlow;

        public boolean isSequential() {
            return loadStrategy == 2;
        }
    }

    public static class AdSlot extends BaseAdConfig.AdSlot {
    }

    public static class SlotConfig extends AdSlot {
    }

    static final class UnlockTipTask implements Runnable {
        @Override
        public void run() {
            ToastUtils.showToast(com.dl.jinglei.loud.R.layout.view_unlock_tip_toast, StringDecoder.decode(""));
        }
    }
}
