package app.ads.core;

/** Where the red-packet dialog keeps whether it was shown (file and keys are hidden strings). */
public final class RedPackagePrefs {
    public static final String FILE_NAME = StringDecoder.decode("");
    public static final String KEY_FIRST_SHOW = StringDecoder.decode("");
    public static final String KEY_SHOWN = StringDecoder.decode("");
}
