/*
 * Persists a BytesSource into encrypted preferences under one fixed key. save converts the
 * object's bytes to a string, then writes the digested key and the encrypted value through the
 * AdPreferences config. A null object is ignored.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore<T extends BytesSource> {


    public AdPreferences prefs;
    public String key;

    public SharedPrefsStore(Context ctx, String prefsName, String key) {
        this.prefs = new AdPreferences(ctx, prefsName, new AesCipher(StringDecoder.decode("")));
        ctx.getAssets();
        this.key = key;
    }


    public void save(BytesSource obj) {
        if (obj == null) return;

        // Any failure while encoding, digesting or encrypting is printed and dropped, so save
        // never throws.
        try {
            AdPreferences prefs = this.prefs;
            SharedPreferences.Editor editor = prefs.prefs.edit();
            String value = new String(obj.getBytes(), StringDecoder.decode(""));
            String key = this.key;
            editor.putString(prefs.config.digest(key), prefs.config.encrypt(value));
            // apply commits asynchronously, so the value may not yet be on disk when save returns.
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
