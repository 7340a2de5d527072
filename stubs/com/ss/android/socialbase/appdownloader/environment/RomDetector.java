// Stand-in for the app downloader's ROM detector, written from its callers: name, version and display come
// from RomUtils (the system properties). The ROM names each check looks for are hidden strings, so each check
// compares the current ROM name with its hidden name, as the library's own code does.
package com.ss.android.socialbase.appdownloader.environment;

import android.os.Build;
import android.text.TextUtils;

import app.ads.core.StringDecoder;

public class RomDetector {
    private static boolean isRom(String name) {
        return TextUtils.equals(getCurrentRomName(), name);
    }

    public static String getRomName() {
        return RomUtils.getRomName();
    }

    public static String getRomVersion() {
        return RomUtils.getRomVersion();
    }

    public static String getRomDisplay() {
        String display = RomUtils.getRomDisplay();
        return display != null ? display : Build.DISPLAY;
    }

    public static String getCurrentRomName() {
        String name = RomUtils.getRomName();
        return name == null ? "" : name.toLowerCase();
    }

    public static boolean isPrimarySupportedRom() { return isRom(StringDecoder.decode("")); }
    public static boolean isSecondarySupportedRom() { return isRom(StringDecoder.decode("")); }
    public static boolean isRomMatchThird() { return isRom(StringDecoder.decode("")); }
    public static boolean checkCurrentRom() { return isRom(StringDecoder.decode("")); }
    public static boolean isRomMatchFifth() { return isRom(StringDecoder.decode("")); }
    public static boolean isTargetRom() { return isRom(StringDecoder.decode("")); }
    public static boolean isRomMatchOther() { return isRom(StringDecoder.decode("")); }
    public static boolean isCachedRomA() { return isRom(StringDecoder.decode("")); }
    public static boolean isCachedRomB() { return isRom(StringDecoder.decode("")); }
    public static boolean isBrandOrManufacturerMatch() { return isRom(StringDecoder.decode("")); }

    /** The package of this ROM's app market; the market packages are hidden strings. */
    public static String getMarketPackage() { return StringDecoder.decode(""); }
}
