/*
 * Keeps string preferences in the default SharedPreferences, encrypted with SeededIvAesCipher
 * under a key built once from the package name. save and load report through UploadLogger whenever
 * a non-empty input yields an empty result, and both are synchronized on the class.
 */
package app.ads.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceStore {
    public static String cachedKey;

    /**
     * Builds the key from the application package name plus a decoded suffix, cuts it to the first
     * 24 characters and caches it in a static field; if getPackageName throws, an empty package
     * part is used. A combined string shorter than 24 characters makes substring throw, which save
     * and load catch.
     */
    public static String getKey(Context context) {
        if (TextUtils.isEmpty(cachedKey)) {
            String pkg;
            try {
                pkg = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                LogUtils.logError(e);
                pkg = "";
            }
            cachedKey = LogHelper.newBuilder(pkg)
                    .append(StringDecoder.decode(""))
                    .toString()
                    .substring(0, 24);
        }
        return cachedKey;
    }

    public static synchronized void save(ReportSession session, Context context, String key, String value) {
        try {
            // The preference key is given to the cipher along with the derived key and the value.
            String encrypted = SeededIvAesCipher.encryptString(getKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                String payload = String.format(
                        StringDecoder.decode(""),
                        key,
                        value
                );
                UploadLogger.logWithText(session, StringDecoder.decode(""), StringDecoder.decode(""), payload);
            }
            // The encrypted result is written even when it is empty, after that failure has been
            // reported.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(key, encrypted)
                    .apply();
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }

    public static synchronized String load(ReportSession session, Context context, String key, String defaultValue) {
        // defaultValue is returned when nothing is stored, or when an exception occurs before
        // decryption assigns result.
        String result = defaultValue;
        try {
            String stored = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(key, null);
            if (!TextUtils.isEmpty(stored)) {
                result = SeededIvAesCipher.decryptString(getKey(context), stored, key);
            }
            // A stored value that decrypts to empty is reported, and the empty result is returned
            // instead of defaultValue.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(result)) {
                String payload = String.format(
                        StringDecoder.decode(""),
                        key,
                        stored
                );
                UploadLogger.logWithText(session, StringDecoder.decode(""), StringDecoder.decode(""), payload);
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return result;
    }
}
