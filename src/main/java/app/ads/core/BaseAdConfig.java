package app.ads.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server ad config: SDK parameters, the slots with their waterfalls, and the bottom-bar settings. */
public class BaseAdConfig {
    public Map<String, String> mSdkParams = new HashMap<>();
    public List<app.ads.core.AdConfig.SlotConfig> mSlots;
    public BottomBarConfig bottomBean;

    public String getValue(String key) {
        return mSdkParams == null ? null : mSdkParams.get(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    public AdSlot findSlot(String slotId) {
        if (mSlots == null) {
            return null;
        }
        for (app.ads.core.AdConfig.SlotConfig slot : mSlots) {
            if (slot != null && slot.slotId != null && slot.slotId.equals(slotId)) {
                return slot;
            }
        }
        return null;
    }

    /** A waterfall step as the loaders take it. */
    public static class AdConfig extends app.ads.core.AdConfig.AdConfigItem {
        /** The ad view's size (dp) the step asks for; Integer.MIN_VALUE when the config gives none. */
        public int width = Integer.MIN_VALUE;
        public int height = Integer.MIN_VALUE;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** A slot as the loaders take it. */
    public static class AdSlot extends PreloadConfig {
    }

    public static class BottomBarConfig {
        public String nativeBottomImgUrl;
        public boolean isEnableNativeBottom;
        public String interBottomImgUrl;
        public boolean isEnableInterBottom;
        public String nativeGuidePackageUrl;
        public String nativeGuidePackageName;
    }
}
