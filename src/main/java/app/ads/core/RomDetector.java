/*
 * Works out a device ROM's name and version once and keeps the result in a static field. Brand and
 * manufacturer come from Build, lower-cased, and are replaced by UNKNOWN when empty or unreadable.
 * They are then tested against ordered match lists: each of the first nine lists pairs with a
 * property key whose value becomes the version. For the other lists only the name is set, and the
 * version comes from getProp with no key. getProp tries an external process, then a properties
 * file under the system root, then reflection below API 28, and finally Build.DISPLAY.
 */
package app.ads.core;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public final class RomDetector {
    /**
     * Property keys: getProp reads each one for the version of the ROM matched by the MATCH list
     * with the same number.
     */
    public static final String PROP_KEY_1 = StringDecoder.decode("");
    public static final String PROP_KEY_2 = StringDecoder.decode("");
    public static final String PROP_KEY_3 = StringDecoder.decode("");
    public static final String PROP_KEY_4 = StringDecoder.decode("");
    public static final String PROP_KEY_5 = StringDecoder.decode("");
    public static final String PROP_KEY_6 = StringDecoder.decode("");
    public static final String PROP_KEY_7 = StringDecoder.decode("");
    public static final String PROP_KEY_8 = StringDecoder.decode("");
    public static final String PROP_KEY_9 = StringDecoder.decode("");
    /**
     * Used for an empty or unreadable brand or manufacturer and returned by getProp when no source
     * yields a value; getProp also treats a read value equal to this as absent.
     */
    public static final String UNKNOWN = StringDecoder.decode("");
    /**
     * Substring lists tested against brand and manufacturer in numeric order; the first entry of
     * the matched list becomes the reported name.
     */
    public static final String[] MATCH_1 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_2 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_3 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_4 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_5 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] MATCH_6 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] MATCH_7 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_8 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_9 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_10 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] MATCH_11 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] MATCH_12 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_13 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_14 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_15 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_16 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_17 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_18 = new String[]{StringDecoder.decode("")};
    public static final String[] MATCH_19 = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] MATCH_20 = new String[]{StringDecoder.decode("")};

    public static final String[] PRIMARY_ROM_NAMES = MATCH_1, SECONDARY_ROM_NAMES = MATCH_2, NEW_API_ROM_NAMES = MATCH_3;
    /**
     * Cached result; once it is non-null, getRomInfo returns it without detecting again.
     */
    public static RomInfo romInfo = null;

    public static RomInfo getRomInfo() {
        if (null != romInfo)
            return romInfo;
        romInfo = new RomInfo();
        String brand, manufacturer;
        // Build reads are wrapped in catch Throwable so that detection still finishes, with
        // UNKNOWN in place of the failed value.
        try {
            brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = UNKNOWN;
            } else {
                brand = brand.toLowerCase();
            }
        } catch (Throwable e) {
            brand = UNKNOWN;
        }
        try {
            manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = UNKNOWN;
            } else {
                manufacturer = manufacturer.toLowerCase();
            }
        } catch (Throwable e) {
            manufacturer = UNKNOWN;
        }

        String[] versions;
        // Order matters: a device whose brand or manufacturer fits several lists gets the first
        // one, because each of these branches returns.
        if (matches(brand, manufacturer, MATCH_1)) {
            romInfo.name = MATCH_1[0];
            // The manufacturer variable is reused to hold the property value. If splitting gives
            // pieces [a, b], the version is b; with no separator it is one piece and the whole
            // value is kept.
            manufacturer = getProp(PROP_KEY_1);
            versions = manufacturer.split(StringDecoder.decode(""));
            if (versions.length > 1) {
                romInfo.version = versions[1];
            } else {
                romInfo.version = manufacturer;
            }
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_2)) {
            romInfo.name = MATCH_2[0];
            romInfo.version = getProp(PROP_KEY_2);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_3)) {
            romInfo.name = MATCH_3[0];
            romInfo.version = getProp(PROP_KEY_3);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_4)) {
            romInfo.name = MATCH_4[0];
            romInfo.version = getProp(PROP_KEY_4);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_5)) {
            romInfo.name = MATCH_5[0];
            romInfo.version = getProp(PROP_KEY_5);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_6)) {
            romInfo.name = MATCH_6[0];
            romInfo.version = getProp(PROP_KEY_6);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_7)) {
            romInfo.name = MATCH_7[0];
            romInfo.version = getProp(PROP_KEY_7);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_8)) {
            romInfo.name = MATCH_8[0];
            romInfo.version = getProp(PROP_KEY_8);
            return romInfo;
        }

        if (matches(brand, manufacturer, MATCH_9)) {
            romInfo.name = MATCH_9[0];
            romInfo.version = getProp(PROP_KEY_9);
            return romInfo;
        }

        // For these lists only the name is normalised to the list's first entry. If none match,
        // the lower-cased manufacturer itself becomes the name, e.g. "xyz" stays "xyz".
        if (matches(brand, manufacturer, MATCH_10)) {
            manufacturer = MATCH_10[0];
        } else if (matches(brand, manufacturer, MATCH_11)) {
            manufacturer = MATCH_11[0];
        } else if (matches(brand, manufacturer, MATCH_12)) {
            manufacturer = MATCH_12[0];
        } else if (matches(brand, manufacturer, MATCH_13)) {
            manufacturer = MATCH_13[0];
        } else if (matches(brand, manufacturer, MATCH_14)) {
            manufacturer = MATCH_14[0];
        } else if (matches(brand, manufacturer, MATCH_15)) {
            manufacturer = MATCH_15[0];
        } else if (matches(brand, manufacturer, MATCH_16)) {
            manufacturer = MATCH_16[0];
        } else if (matches(brand, manufacturer, MATCH_17)) {
            manufacturer = MATCH_17[0];
        } else if (matches(brand, manufacturer, MATCH_18)) {
            manufacturer = MATCH_18[0];
        } else if (matches(brand, manufacturer, MATCH_19)) {
            manufacturer = MATCH_19[0];
        } else if (matches(brand, manufacturer, MATCH_20)) {
            manufacturer = MATCH_20[0];
        }
        romInfo.name = manufacturer;

        // An empty key skips the property lookups and falls back to the display id
        romInfo.version = getProp("");

        return romInfo;
    }

    /**
     * Tries sources in turn until one gives a non-empty value, and returns UNKNOWN when every
     * source comes back empty.
     */
    public static String getProp(String name) {
        String line = "";
        BufferedReader input = null;
        try {
            if (!TextUtils.isEmpty(name)) {
                // Starts an external process with the key appended to a fixed command and reads
                // only its first output line; 1024 is the reader's buffer size in chars.
                Process p = Runtime.getRuntime().exec(StringDecoder.decode("")
                        + name);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                // readLine returns null when the process prints nothing, and the isEmpty checks
                // below treat that like an empty string.
                line = input.readLine();
            }
        } catch (IOException ignored) {
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException re) {
                    // ignore
                }
            }
        }

        // The file and reflection fallbacks run only for a non-empty key whose process output was
        // empty or null.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(line)) {
            line = "";
            try {
                Properties prope = new Properties();
                prope.load(new FileInputStream(new File(Environment.getRootDirectory(),
                        StringDecoder.decode(""))));
                // A key missing from the file yields the empty default, so the next fallback still
                // gets its turn.
                line = prope.getProperty(name, "");
            } catch (Exception ignored) {
            }

            // api 28
            if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < 28) {
                // Reflection reads the value with an empty default; any failure, such as a missing
                // class or method, is swallowed.
                try {
                    Class SystemPropertiesClass = Class.forName(StringDecoder.decode(""));
                    line = (String) SystemPropertiesClass.getMethod(StringDecoder.decode(""), String.class, String.class).
                            invoke(SystemPropertiesClass, name, "");
                } catch (Exception ignored) {
                }
            }
        }

        // A value equal to UNKNOWN counts as absent too, so the lower-cased display id replaces
        // it; with an empty key this is the only source consulted.
        if (TextUtils.isEmpty(line) || line.equals(UNKNOWN)) {
            try {
                line = Build.DISPLAY;
                if (TextUtils.isEmpty(line)) {
                    line = "";
                } else {
                    line = line.toLowerCase();
                }
            } catch (Throwable e) {
                line = "";
            }
        }
        // An empty display id, or one that could not be read, ends as UNKNOWN.
        return TextUtils.isEmpty(line) ? UNKNOWN : line;
    }

    /**
     * Plain substring test against either string, so a short entry can hit inside a longer brand;
     * an empty list returns false.
     */
    public static boolean matches(String brand, String manufacturer, String... matches) {
        for (String match : matches) {
            if (brand.contains(match) || manufacturer.contains(match)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Filled by getRomInfo; its fields stay null until set.
     */
    public static class RomInfo {
        public String name;
        public String version;

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Concatenates name and version between fixed text; a null field prints as "null".
            stringBuilder.append(StringDecoder.decode("")).append(name).append("").append(version).append("");
            return stringBuilder.toString();
        }
    }
}
