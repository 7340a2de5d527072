// Stand-in for the ad download layer's store of pending install records (ad SDK download library, not on Maven
// Central), written from its caller (DownloadDialogManager): the records are kept as a JSON array under a key of
// the named preferences file of the layer's context.
package com.ss.android.downloadlib.addownload.install;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordStorage {
    private static SharedPreferences prefs(String fileName) {
        Context context = AdGlobals.getContext();
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public CopyOnWriteArrayList<DownloadRecord> loadRecords(String fileName, String key) {
        CopyOnWriteArrayList<DownloadRecord> records = new CopyOnWriteArrayList<>();
        SharedPreferences prefs = prefs(fileName);
        if (prefs == null) {
            return records;
        }
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                DownloadRecord record = DownloadRecord.fromJson(array.optJSONObject(i));
                if (record != null) {
                    records.add(record);
                }
            }
        } catch (Exception e) {
            AdGlobals.getExceptionMonitor().log("install records unreadable: " + e.getMessage());
        }
        return records;
    }

    public void saveRecords(String fileName, String key, List<DownloadRecord> records) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (DownloadRecord record : records) {
            array.put(record.toJson());
        }
        prefs.edit().putString(key, array.toString()).apply();
    }

    public void clearRecords(String fileName, String key) {
        SharedPreferences prefs = prefs(fileName);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
