/*
 * Holds per-position cache settings (strategy number, item count, lifetime in seconds, on/off
 * switch) and converts them to and from database rows and ad templates. Lookups go through
 * getByPosId, which asks the CacheStore for a stored row and falls back to one shared default
 * instance. isDefault tells that fallback apart from stored configs by identity. fromCursor reads
 * one row and toContentValues writes one, so the two must use matching columns.
 */
package com.kwad.components.core.cache;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class CacheConfig implements CacheRecord {

    /**
     * Lazily created by getDefault; volatile so the double-checked locking there publishes a fully
     * built object.
     */
    public static volatile CacheConfig sInstance;
    /**
     * Defaults used by the shared instance: strategy 0, one item, 30 * 60 = 1800 seconds, caching
     * switched off.
     */
    public int cacheStrategy = 0;
    public int cacheSize = 1;
    public long cacheSecond = 30 * 60;
    public boolean cacheSwitch = false;
    /**
     * Null for configs made with the no-arg constructor until a value is assigned, such as the
     * default instance.
     */
    @Nullable
    public String posId;

    public CacheConfig(long posId) {
        this.posId = String.valueOf(posId);
    }

    public CacheConfig() {
    }

    @NonNull
    public static CacheConfig getDefault() {
        if (sInstance == null) {
            synchronized (CacheConfig.class) {
                if (sInstance == null) {
                    sInstance = new CacheConfig();
                }
            }
        }
        return sInstance;
    }

    @WorkerThread
    @NonNull
    public static CacheConfig getByPosId(long posId) {
        if (CacheStore.getInstance() != null) {
            final CacheConfig byPosId = CacheStore.getInstance().getConfig(String.valueOf(posId));
            if (byPosId != null) {
                return byPosId;
            }
        }
        return getDefault();
    }

    /**
     * Returns null for a null template. Otherwise it copies the cache fields of the template's
     * first ad info, so that info and its base info must be present. The switch is on only when
     * adCacheSwitch equals 1; 0 or 2 both mean off.
     */
    public static CacheConfig fromTemplate(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return null;
        }
        final long posId = adTemplate.posId;
        AdInfo adInfo = AdTemplateUtils.getFirstAdInfo(adTemplate);
        final CacheConfig cacheConfig = new CacheConfig(posId);
        final AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
        cacheConfig.cacheStrategy = baseInfo.adCacheStrategy;
        cacheConfig.cacheSecond = baseInfo.adCacheSecond;
        cacheConfig.cacheSize = baseInfo.adCacheSize;
        cacheConfig.cacheSwitch = (baseInfo.adCacheSwitch == 1);
        return cacheConfig;
    }

    /**
     * Reads every remaining row from the cursor's current position. A row that throws while being
     * read is logged and skipped, so the list can be shorter than the row count. An empty cursor
     * gives an empty list and a null cursor gives null.
     */
    public static synchronized List<CacheConfig> parseList(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        final List<CacheConfig> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                final CacheConfig fromCursor = fromCursor(cursor);
                result.add(fromCursor);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads only the current row and does not move the cursor; the switch column maps 1 to true
     * and any other value to false.
     */
    public static synchronized CacheConfig fromCursor(Cursor cursor) {
        String posId = cursor.getString(
                cursor.getColumnIndex(StringDecoder.decode("")));
        int cacheStrategy = cursor.getInt(
                cursor.getColumnIndex(StringDecoder.decode("")));
        int cacheSize = cursor.getInt(
                cursor.getColumnIndex(StringDecoder.decode("")));
        long cacheSecond = cursor.getLong(
                cursor.getColumnIndex(StringDecoder.decode("")));

        boolean cacheSwitch = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) == 1;
        final CacheConfig config = new CacheConfig();
        config.posId = posId;
        config.cacheStrategy = cacheStrategy;
        config.cacheSize = cacheSize;
        config.cacheSecond = cacheSecond;
        config.cacheSwitch = cacheSwitch;
        return config;
    }

    /**
     * Uses Object equality because equals is not overridden here. It is true only for the very
     * instance getDefault hands out, not for a stored config with equal values.
     */
    public final boolean isDefault() {
        return this.equals(CacheConfig.getDefault());
    }

    public final boolean isEnable() {
        return this.cacheSwitch;
    }

    public final int getCacheStrategy() {
        return cacheStrategy;
    }

    public final int getCacheSize() {
        return cacheSize;
    }

    public final long getCacheSecond() {
        return cacheSecond;
    }

    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), posId);
        final String strategy = StringDecoder.decode("");
        // Each later column key is the text returned by the previous putIntAndGetText call, so
        // these calls must stay in this order.
        final String cacheStraStr = StringBuilderUtils.putIntAndGetText(cacheStrategy, values, strategy, "");
        final String cacheSizeStr = StringBuilderUtils.putIntAndGetText(cacheSize, values, cacheStraStr, "");
        values.put(cacheSizeStr, Long.valueOf(cacheSecond));
        // Stored as 1 or 0 so that fromCursor can map it back with == 1.
        values.put(StringDecoder.decode(""), Integer.valueOf(cacheSwitch ? 1 : 0));
        return values;
    }

}
