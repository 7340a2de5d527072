package com.bytedance.pangle.util;

import android.os.Build;

public final class BuildUtils {
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    // from Android P the package parser's signature API is reached by reflection
    public static boolean isNewPlatform() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
