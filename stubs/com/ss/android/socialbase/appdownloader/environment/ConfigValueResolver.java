// Stand-in for the app downloader's resolver of the config values it reads (written from its callers). The
// library's own scheme for those values can't be had, so a value resolves to itself, unchanged.
package com.ss.android.socialbase.appdownloader.environment;

public class ConfigValueResolver {
    public static String resolve(String value, String key) {
        return value;
    }

    public static String resolve(String value) {
        return value;
    }
}
