/*
 * Keeps config items grouped by key and moves their values between one SharedPreferences file, a
 * JSON object and the items. register files each item under its key. readFromJson pushes JSON
 * values into the items whose key is present. commitAll writes every item through a single editor
 * and commits it, and loadAll reads every item back from the same file. The preferences file is
 * opened lazily and cached in a static field.
 */
package com.kwad.sdk.core.config;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SpHelper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class ConfigRegistry {
    /**
     * Null until the first getPreferences call, then reused.
     */
    public static SharedPreferences preferences = null;
    /**
     * Maps each key to every item sharing it, so several items can react to one key.
     */
    public static final Map<String, Set<ConfigItem>> itemsByKey = new ConcurrentHashMap();

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = SpHelper.getSharedPreferences(StringDecoder.decode(""));
        }
        return preferences;
    }

    /**
     * Reads this one item's value from the preferences; context is unused and a failure is only
     * logged.
     */
    public static void saveItem(Context context, ConfigItem<?> configItem) {
        SharedPreferences prefs;
        if (configItem != null && (prefs = getPreferences()) != null) {
            try {
                configItem.loadFromPreferences(prefs);
            } catch (Exception e) {
                Logger.printStackTraceOnly(e);
            }
        }
    }

    /**
     * Exceptions from saveToEditor are not caught here; in commitAll one failing item skips the
     * remaining writes and the commit.
     */
    public static void writeAll(SharedPreferences.Editor editor) {
        Set<ConfigItem> items;
        if (editor != null) {
            for (String key : itemsByKey.keySet()) {
                if ((items = itemsByKey.get(key)) != null && !items.isEmpty()) {
                    for (ConfigItem configItem : items) {
                        if (configItem != null) {
                            configItem.saveToEditor(editor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each item is wrapped separately so one failing load does not stop the rest.
     */
    public static void readAll(SharedPreferences sharedPreferences) {
        Set<ConfigItem> items;
        if (sharedPreferences != null) {
            for (String key : itemsByKey.keySet()) {
                if ((items = itemsByKey.get(key)) != null && !items.isEmpty()) {
                    for (ConfigItem configItem : items) {
                        if (configItem != null) {
                            try {
                                configItem.loadFromPreferences(sharedPreferences);
                            } catch (Exception e) {
                                Logger.printStackTraceOnly(e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An item with an empty key is dropped silently; re-adding an equal item under the same key
     * leaves the set unchanged.
     */
    public static <T> void register(@NonNull ConfigItem<T> configItem) {
        String key = configItem.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<ConfigItem> itemsForKey = getItemsForKey(key);
        if (itemsForKey == null) {
            // A copy-on-write set lets the loops iterate a snapshot while register adds items.
            itemsForKey = new CopyOnWriteArraySet();
            itemsByKey.put(key, itemsForKey);
        }
        itemsForKey.add(configItem);
    }

    /**
     * Synchronized with loadAll so a save and a load never interleave; commit writes
     * synchronously, hence the worker thread.
     */
    @WorkerThread
    public static synchronized void commitAll(Context context) {
        try {
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                writeAll(edit);
                edit.commit();
            }
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    @WorkerThread
    public static synchronized void loadAll(Context context) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            readAll(prefs);
        }
    }

    /**
     * Null for an empty key or a key never registered.
     */
    @Nullable
    public static Set<ConfigItem> getItemsForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return itemsByKey.get(key);
    }

    public static void readFromJson(JSONObject json) {
        Set<ConfigItem> items;
        if (json == null) {
            return;
        }
        for (String key : itemsByKey.keySet()) {
            // Items are updated only when json has their key: with keys "a" and "b" registered and
            // json {"a":1}, only the items under "a" are loaded.
            if ((items = itemsByKey.get(key)) != null && !items.isEmpty() && json.has(key)) {
                for (ConfigItem configItem : items) {
                    if (configItem != null) {
                        configItem.loadFromJson(json);
                    }
                }
            }
        }
    }
}
