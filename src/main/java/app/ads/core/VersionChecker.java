package app.ads.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public final class VersionChecker {
    public static void validateVersion(@NonNull List<SlotItem> slots, String slotKey, int version) {
        SlotItem target = null;
        for (SlotItem slot : slots) {
            if (TextUtils.equals(slot.slotKey, slotKey)) {
                target = slot;
                break;
            }
        }
        if (target == null) {
            throw new IllegalStateException(TextJoiner.join("", new StringBuilder(), slotKey, ""));
        }
        if (target.width < version) {
            throw new IllegalArgumentException(new StringBuilder().append(StringDecoder.decode("")).append(slotKey).append(StringDecoder.decode("")).append(target.width).append(StringDecoder.decode("")).append(version != Integer.MAX_VALUE ? TextJoiner.join("", new StringBuilder(), version) : TextJoiner.join("", new StringBuilder(), target.width, "")).toString());
        }
    }
}
