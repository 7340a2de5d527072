/*
 * Pairs a key and timestamp with an AdPreferences store that encrypts its values through an
 * AesCipher built from a decoded constant.
 */
package app.ads.core;

import android.content.Context;

public class CacheEntry {
    public String key;
    public long timestamp;
    public AdPreferences store;
    public CacheEntry(Context context, String prefN, String key, long time) {
        this.store = new AdPreferences(context, prefN, new AesCipher(StringDecoder.decode("")));
        this.key = key;
        this.timestamp = time;
    }
}
