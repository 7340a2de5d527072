package app.ads.core;

import android.content.Context;

public class CacheEntry {
    public String key;
    public long timestamp;
    public PrefStore store;
    public CacheEntry(Context context, String prefN, String key, long time) {
        this.store = new PrefStore(context, prefN, new KeyCodec(StringDecoder.decode("")));
        this.key = key;
        this.timestamp = time;
    }
}
