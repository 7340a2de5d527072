/*
 * Stores the given activity as the current resumed activity in a static holder, but only once the
 * service locator instance exists; otherwise it throws.
 */
package app.ads.core;

import android.app.Activity;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ActivityRegistryKt {
    @JvmStatic
    public static final void register(@NotNull Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(""));
        if (ServiceLocator.instance == null) {
            Preconditions.throwWithMessage(StringDecoder.decode(""));
            throw null;
        } else {
            CurrentActivityHolder.resumedActivity = activity;
        }
    }
}
