/*
 * Persists ad download records in a private SharedPreferences file, one entry per record: the key
 * is the decimal id and the value is the record's JSON text. Saves and removals are queued on
 * TaskScheduler and committed with apply(), so they finish after the call returns. loadAdModels
 * reads synchronously on the caller's thread and skips any entry it cannot parse.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.TaskScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadStorage {
    private DownloadStorage() {
    }

    public static DownloadStorage getInstance() {
        return DownloadStorage.SingletonHolder.get();
    }

    private SharedPreferences getPreferences() {
        return AdGlobals.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Wraps one record in a list so it follows the same path as batch saves.
     */
    public void saveAdModel(AdDownloadInfo model) {
        List<AdDownloadInfo> list = new ArrayList<>();
        list.add(model);
        saveAdModels(list);
    }

    /**
     * The lock covers only queuing the task; the write itself happens later on a scheduler thread.
     * Records that are null or have id 0 are skipped. Example: id 42 is stored under key "42".
     */
    public synchronized void saveAdModels(final Collection<AdDownloadInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPreferences().edit();
                for (AdDownloadInfo info : infos) {
                    if (info == null || info.getId() == 0) {
                        continue;
                    }
                    editor.putString(String.valueOf(info.getId()), info.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }


    /**
     * Keys must be the decimal id strings that saveAdModels writes, otherwise nothing is removed.
     */
    public void removeKeys(final List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPreferences().edit();
                for (String key : keys) {
                    editor.remove(key);
                }
                editor.apply();
            }
        }, true);
    }

    @NonNull
    public ConcurrentHashMap<Long, AdDownloadInfo> loadAdModels() {
        ConcurrentHashMap<Long, AdDownloadInfo> models = new ConcurrentHashMap<>();

        Map<String, Object> infos = (Map<String, Object>) getPreferences().getAll();
        if (infos == null) {
            return models;
        }

        for (Map.Entry<String, Object> entry : infos.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                long id = Long.valueOf(entry.getKey());
                AdDownloadInfo info = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (id <= 0 || info == null) {
                    continue;
                }
                models.put(id, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return models;
    }

    public static class SingletonHolder {
        public static DownloadStorage instance = new DownloadStorage();

        public static DownloadStorage get() {
            return instance;
        }
    }
}
