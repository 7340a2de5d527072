/*
 * Holds a single application Context in a public, mutable static field.
 */
package app.ads.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class AppContextHolder {
    @NotNull
    public static Context appContext;
}
