// Stand-in for the Kuaishou SDK's cached-ad row: position id, key and save time (seconds), read from and
// written to CacheStore's item table. The column names are withheld like those of its neighbour CacheConfig.
package com.kwad.components.core.cache;

import app.ads.core.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CacheItem implements CacheRecord {
    private final String posId;
    private final String key;
    private final long time;

    public CacheItem(String posId, String key, long time) {
        this.posId = posId;
        this.key = key;
        this.time = time;
    }

    public static List<CacheItem> parseList(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<CacheItem> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(new CacheItem(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))),
                    cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))),
                    cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")))));
        }
        return result;
    }

    public String getPosId() {
        return posId;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), posId);
        values.put(StringDecoder.decode(""), key);
        values.put(StringDecoder.decode(""), time);
        return values;
    }
}
