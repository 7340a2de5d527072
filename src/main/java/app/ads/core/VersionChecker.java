/*
 * Checks that a slot with the given key exists in a list and that its width is at least the
 * requested version number, throwing otherwise.
 */
package app.ads.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import app.ads.core.AdConfigData.SlotItem;

public final class VersionChecker {
    public static void validateVersion(@NonNull List<SlotItem> slots, String slotKey, int version) {
        SlotItem target = null;
        // The first slot whose key matches wins; TextUtils.equals also treats two null keys as
        // equal.
        for (SlotItem slot : slots) {
            if (TextUtils.equals(slot.slotKey, slotKey)) {
                target = slot;
                break;
            }
        }
        // A missing slot raises IllegalStateException. A width below version raises
        // IllegalArgumentException: width 3 with version 5 fails, width 5 passes.
        if (target == null) {
            throw new IllegalStateException(StringBuilderUtils.appendAndBuild("", new StringBuilder(), slotKey, ""));
        }
        if (target.width < version) {
            // The message's last part differs depending on whether version is Integer.MAX_VALUE.
            throw new IllegalArgumentException(new StringBuilder().append(StringDecoder.decode("")).append(slotKey).append(StringDecoder.decode("")).append(target.width).append(StringDecoder.decode("")).append(version != Integer.MAX_VALUE ? StringBuilderUtils.appendAndBuild("", new StringBuilder(), version) : StringBuilderUtils.appendAndBuild("", new StringBuilder(), target.width, "")).toString());
        }
    }
}
