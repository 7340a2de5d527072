/*
 * Opens private SharedPreferences under a file name hashed with a salt, so each logical name
 * always maps to the same hashed file.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsProvider {
    public PrefsSalt cipherConfig;

    public static class PrefsHolder {
        public static final PrefsProvider INSTANCE = new PrefsProvider();
    }

    /**
     * Private; the single instance is created when PrefsHolder.INSTANCE is first read.
     */
    private PrefsProvider() {
        cipherConfig = new PrefsSalt(StringDecoder.decode(""));
    }

    public final SharedPreferences getPrefs(Context context, String name) {
        String obfuscatedName = name;
        // When the salt or the digest is null, the plain name is used as the file name.
        if (cipherConfig.salt != null) {
            String digest = LossReasonMapper.toHexDigest(StringBuilderUtils.newBuilder(name).append(cipherConfig.salt).toString());
            if (digest != null) {
                obfuscatedName = digest;
            }
        }
        return context.getSharedPreferences(obfuscatedName, Context.MODE_PRIVATE);
    }
}
