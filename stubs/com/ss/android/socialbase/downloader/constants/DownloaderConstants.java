// Stand-in for the download library's shared constants (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

public class DownloaderConstants {
    public static String identifier;
    public static String upperIdentifier;
    public static String intentAction;
    public static String MIME_TYPE;
    public static String AUTHORITIES;
    public static final JSONObject defaultSettings = new JSONObject();

    public static void setup(String id) {
        identifier = id;
        upperIdentifier = id == null ? null : id.toUpperCase();
    }
}
