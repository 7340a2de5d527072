/*
 * Plain mutable holder for one ad SDK configuration: a name, an optional switch and count limit,
 * and lists of slots, boolean flags and key-value pairs that start empty and are never replaced.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AdConfigData {
    public static final class BooleanFlag {
        public boolean enabled;
    }
    public static final class IntLimit {
        public int maxCount;
    }
    public static final class KeyValue {
        public String key;
        public String value;
    }
    public static final class SwitchOption {
        public boolean enabled;
    }
    public static final class SlotItem {
        public static final int DEFAULT_FLAGS;
        public String slotKey;
        public int width;
        public int height;

        static {
            // Runs when SlotItem is first loaded and before DEFAULT_FLAGS is assigned, so the
            // first use of the class triggers this setup.
            AppEnvironment.init();
            DEFAULT_FLAGS = 65536;
        }
    }

    public String sdkName;
    @Nullable
    public SwitchOption switchConfig;
    @NonNull
    public final List<SlotItem> slots = new ArrayList<>();
    @Nullable
    public IntLimit limit;
    @NonNull
    public final List<BooleanFlag> flags = new ArrayList<>();
    @NonNull
    public final List<KeyValue> pairs = new ArrayList<>();
}
