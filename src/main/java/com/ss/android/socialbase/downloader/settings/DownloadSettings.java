/*
 * Resolves download settings for each download by layering a per-download JSON object over the
 * app-wide settings JSON from `DownloaderRegistry`. Instances are cached by download id in a
 * shared `BoundedCache`, and the static `lastUsed` field short-circuits repeated lookups for the
 * same id or object. `loadGlobalSettings` fills static state once at class load: a switch that
 * disables per-download settings entirely, a global override object that forces keys back to
 * app-wide values, and a local object of boolean flags. Typed getters and `getBoolean` then decide
 * per key which of these sources answers.
 */
package com.ss.android.socialbase.downloader.settings;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.util.BoundedCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {

    public static final BoundedCache<Integer, DownloadSettings> instances =
            new BoundedCache<>(16, 16);
    public static final DownloadSettings defaultInstance = new DownloadSettings(null);

    static {
        // Runs after `instances` and `defaultInstance` are built, because static initializers run
        // in textual order; the constructor of `defaultInstance` gets null settings and so never
        // reads `globalSettings` before it is loaded.
        loadGlobalSettings();
    }

    /**
     * These static fields have no initializers, so the values written by the static block above
     * are not reset afterwards.
     */
    public static JSONObject localSettings;
    public static JSONObject globalSettings;
    public static boolean settingsDisabled;
    public static Boolean localEnabled;
    public final JSONObject settings;
    public final JSONObject nestedSettings;
    public final Boolean nestedEnabled;
    public static DownloadSettings lastUsed;
    public int downloadId;

    public DownloadSettings(final JSONObject settings) {
        this.settings = settings;
        // If the key for the nested object is globally forced, per-download boolean flags are
        // ignored and `getBoolean` goes straight to the local object.
        if (settings == null || isGlobalForced(StringDecoder.decode(""))) {
            nestedSettings = null;
            nestedEnabled = null;
        } else {
            nestedSettings = settings.optJSONObject(StringDecoder.decode(""));
            if (nestedSettings != null && nestedSettings.has(StringDecoder.decode(""))
                    && !isGlobalForced(StringDecoder.decode(""))) {
                // Any value other than 1, including a non-numeric one, gives false here, not null.
                nestedEnabled = nestedSettings.optInt(StringDecoder.decode(""), 0) == 1;
            } else {
                nestedEnabled = null;
            }
        }
    }

    @NonNull
    public static DownloadSettings getInstance(final int downloadId) {
        return getInstance(downloadId, (DownloadInfo) null);
    }

    public static DownloadSettings getInstance(final int downloadId, final DownloadInfo info) {
        final DownloadSettings last = lastUsed;
        // Fast path with no lock; on a miss the cache is consulted under its own monitor.
        if (last != null && last.downloadId == downloadId) return last;
        DownloadSettings instance;
        synchronized (instances) {
            instance = instances.get(downloadId);
        }
        if (instance == null) {
            // A load that finds nothing yields `defaultInstance`, which is then cached under this
            // id and has its `downloadId` overwritten.
            instance = info == null ? loadForDownloadId(downloadId) : fromDownloadInfo(info);
            synchronized (instances) {
                instances.put(downloadId, instance);
            }
        }
        instance.downloadId = downloadId;
        lastUsed = instance;
        return instance;
    }

    @NonNull
    public static DownloadSettings getInstance(final DownloadInfo info) {
        return info == null ? defaultInstance : getInstance(info.getId(), info);
    }

    @NonNull
    public static DownloadSettings getInstance(final JSONObject settings) {
        // Comparison is by reference, so an equal but distinct app settings object is not treated
        // as the app settings.
        if (settings == null || settings == getAppSettings() || settingsDisabled) {
            return defaultInstance;
        }
        DownloadSettings instance = lastUsed;
        if (instance != null && instance.settings == settings) {
            return instance;
        }
        synchronized (instances) {
            for (final DownloadSettings ds : instances.values()) {
                if (ds.settings == settings) {
                    lastUsed = ds;
                    return ds;
                }
            }
        }
        // Instances made here are remembered only through `lastUsed` and are not added to the id
        // cache.
        lastUsed = instance = new DownloadSettings(settings);
        return instance;
    }

    public static void loadGlobalSettings() {
        final JSONObject global = DownloaderRegistry.getDownloadSettingJson();
        settingsDisabled = global.optInt(StringDecoder.decode(""), 0) == 1;
        globalSettings = global.optJSONObject(StringDecoder.decode(""));
        final JSONObject local = global.optJSONObject(StringDecoder.decode(""));
        // Null means the local object sets no default flag, letting `getBoolean` fall through to
        // the caller's default.
        localEnabled = local != null && local.has(StringDecoder.decode(""))
                ? local.optInt(StringDecoder.decode(""), 0) == 1 : null;
        localSettings = local;
    }

    /**
     * Binds a settings object to a download id in the cache, reusing an existing instance that
     * wraps the same object by reference before creating one.
     */
    public static void obtainInstance(final int downloadId, final JSONObject settings) {
        if (settings == null || settings == getAppSettings() || settingsDisabled) return;
        synchronized (instances) {
            DownloadSettings instance = lastUsed;
            if (instance == null || instance.settings != settings) {
                instance = null;
                for (final DownloadSettings ds : instances.values()) {
                    if (ds.settings == settings) {
                        ds.downloadId = downloadId;
                        instance = ds;
                        break;
                    }
                }
                if (instance == null) {
                    instance = new DownloadSettings(settings);
                    instance.downloadId = downloadId;
                }
                lastUsed = instance;
            } else {
                instance.downloadId = downloadId;
            }
            instances.put(downloadId, instance);
        }
    }

    public static void putLocalSetting(final String key, final boolean value) {
        try {
            if (localSettings == null) {
                localSettings = new JSONObject();
            }
            // Stored as 1 or 0 because `getBoolean` reads flags with `optInt` and compares to 1.
            localSettings.put(key, value ? 1 : 0);
        } catch (JSONException ignored) {}
    }

    public static DownloadSettings fromDownloadInfo(final DownloadInfo info) {
        if (settingsDisabled)
            return defaultInstance;
        try {
            final String setting = info.getDownloadSettingString();
            // An empty or missing string, or one that fails to parse as JSON, gives
            // `defaultInstance`.
            if (!TextUtils.isEmpty(setting)) {
                return new DownloadSettings(new JSONObject(setting));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultInstance;
    }

    @NonNull
    public static JSONObject getAppSettings() {
        return DownloaderRegistry.getDownloadSettingJson();
    }

    public static void removeInstance(final int downloadId) {
        final DownloadSettings last = lastUsed;
        // Clears the fast-path reference only when it belongs to this id, so a later lookup cannot
        // return the removed instance.
        if (last != null && last.downloadId == downloadId) {
            lastUsed = null;
        }
        synchronized (instances) {
            instances.remove(downloadId);
        }
    }

    @NonNull
    public static DownloadSettings getDefault() {
        return defaultInstance;
    }

    public static DownloadSettings loadForDownloadId(final int id) {
        if (settingsDisabled)
            return defaultInstance;
        // Without an app context no stored download info can be read, so the default settings are
        // used.
        final Context context = DownloaderRegistry.getAppContext();
        if (context != null) {
            final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
            if (info != null) return fromDownloadInfo(info);
        }
        return defaultInstance;
    }

    /**
     * Keys set to 1 in the global override object ignore per-download values.
     */
    public static boolean isGlobalForced(final String key) {
        return globalSettings != null && globalSettings.optInt(key, 0) == 1;
    }

    public double getDouble(final String key, final double def) {
        // The per-download value wins only if the key is present and not globally forced;
        // otherwise the app-wide object answers, and its own default applies when the key is
        // absent there too.
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optDouble(key, def);
    }

    public long getLong(final String key, final long def) {
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optLong(key, def);
    }

    public String getString(final String key, final String def) {
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optString(key, def);
    }

    public JSONObject getJsonObject(final String key) {
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optJSONObject(key);
    }

    public JSONArray getJsonArray(final String key) {
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optJSONArray(key);
    }

    public int getInt(final String key) {
        return getInt(key, 0);
    }

    public int getInt(final String key, final int def) {
        final JSONObject target = (settings != null && settings.has(key) && !isGlobalForced(key)) ? settings : getAppSettings();
        return target.optInt(key, def);
    }

    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    /**
     * Looks the flag up in the per-download object first, then in the local object;
     * each falls back to its own default flag when present.
     */
    public boolean getBoolean(final String key, final boolean def) {
        // Example: with nested `{k:1}` and `k` not forced, the result is true; with `k` absent and
        // the nested default flag 0, the result is false and the local object is never read.
        if (nestedSettings != null && !isGlobalForced(key)) {
            if (nestedSettings.has(key)) {
                return nestedSettings.optInt(key, def ? 1 : 0) == 1;
            }
            if (nestedEnabled != null) return nestedEnabled;
        }
        if (localSettings != null) {
            if (localSettings.has(key)) {
                // The caller's default only matters when the stored value is not numeric, since
                // `optInt` falls back to it then.
                return localSettings.optInt(key, def ? 1 : 0) == 1;
            }
            if (localEnabled != null) return localEnabled;
        }
        return def;
    }

    public String getString(final String key) {
        return getString(key, "");
    }
}
