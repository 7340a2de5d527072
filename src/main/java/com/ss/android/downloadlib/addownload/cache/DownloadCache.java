/*
 * Keeps one process-wide, in-memory store of download data keyed by a long id: download models,
 * event configs, controllers and ad download records. Only the ad records are mirrored to disk
 * through DownloadStorage: putAdModel and removeAdModels write through, and restoreFromStorage
 * reads them back once on a background task. The find methods scan the ad records by model type,
 * by an id read from the download's extra JSON, by URL or by package name, and return the first
 * hit or null. getDownloadBundle assembles the model, config and controller for one id and fills
 * in defaults where entries are missing.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 下载数据本地缓存类;
 * 缓存下载数据、event配置与controller;
 * modelId作为key,辅助信息入库
 */

public class DownloadCache {
    //数据是否已读取
    public volatile boolean loaded = false;
    /**
     * Keyed by DownloadModel.getId(). The maps are concurrent, so lookups need no lock, but the
     * find methods iterate in no defined order.
     */
    public final ConcurrentHashMap<Long, DownloadModel> downloadModels;
    public final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs;
    public final ConcurrentHashMap<Long, DownloadController> controllers;
    /**
     * The only map that is persisted. Keys are the ids that DownloadStorage writes as decimal
     * strings, and restoreFromStorage merges stored entries into it.
     */
    public final ConcurrentHashMap<Long, AdDownloadInfo> adDownloadModels;

    /**
     * Private; the single instance is created when SingletonHolder is first initialised.
     */
    private DownloadCache() {
        downloadModels = new ConcurrentHashMap<>();
        eventConfigs = new ConcurrentHashMap<>();
        controllers = new ConcurrentHashMap<>();
        adDownloadModels = new ConcurrentHashMap<>();
    }

    public static DownloadCache getInstance() {
        return SingletonHolder.get();
    }

    public DownloadModel getDownloadModel(long downloadId) {
        return downloadModels.get(downloadId);
    }


    /**
     * Linear scan that returns the first record whose getModelType() equals id. If several records
     * share a value, which one comes back depends on map iteration order.
     */
    public AdDownloadInfo findAdModelById(int id) {
        for (AdDownloadInfo it : adDownloadModels.values()) {
            if (it != null && it.getModelType() == id) {
                return it;
            }
        }
        return null;
    }

    /**
     * Tries three matches in turn: model type equal to info.getId(), then an ad id taken from
     * info's extra JSON, then an equal download URL. Null info, or no match in any stage, gives
     * null.
     */
    public AdDownloadInfo findAdModelByInfo(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (AdDownloadInfo it : adDownloadModels.values()) {
            if (it != null && it.getModelType() == info.getId()) {
                return it;
            }
        }
        // Malformed extra JSON is caught below, and the search falls through to the URL match.
        if (!TextUtils.isEmpty(info.getExtra())) {
            try {
                JSONObject json = new JSONObject(info.getExtra());
                long adId = AdHelper.optLong(json, StringDecoder.decode(""));
                // An id of 0 skips the id scan entirely.
                if (adId != 0L) {
                    for (AdDownloadInfo it : adDownloadModels.values()) {
                        if (it != null && it.getId() == adId) {
                            return it;
                        }
                    }
                    // An id was present but no record had it; the warning is logged and the URL
                    // match still runs.
                    DownloadLogger.getInstance().warn(StringDecoder.decode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (AdDownloadInfo it : adDownloadModels.values()) {
            // TextUtils.equals treats two nulls as equal, so a record with no URL matches a
            // DownloadInfo whose URL is null.
            if (it != null && TextUtils.equals(it.getDownloadUrl(), info.getUrl())) {
                return it;
            }
        }
        return null;
    }



    /**
     * Matches tag against getPackageName() exactly; a null or empty tag returns null without
     * scanning.
     */
    public AdDownloadInfo findAdModelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        for (AdDownloadInfo it : adDownloadModels.values()) {
            if (it != null && tag.equals(it.getPackageName())) {
                return it;
            }
        }
        return null;
    }


    /**
     * Sets the second package name on every record whose URL equals url and returns those records
     * keyed by id. Nothing here writes the change to storage. An empty url or packageName returns
     * an empty, non-null map.
     */
    @NonNull
    public Map<Long, AdDownloadInfo> updateAdModelsByUrl(String url, String packageName) {
        Map<Long, AdDownloadInfo> models = new HashMap<>();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return models;
        }
        for (AdDownloadInfo it : adDownloadModels.values()) {
            if (it != null && TextUtils.equals(it.getDownloadUrl(), url)) {
                it.setPackageName2(packageName);
                models.put(it.getId(), it);
            }
        }
        return models;
    }



    /**
     * A null controller is ignored rather than clearing the entry, so any earlier controller for
     * the id stays.
     */
    public void putController(long downloadId, DownloadController controller) {
        if (controller != null) {
            controllers.put(downloadId, controller);
        }
    }


    public void putEventConfig(long downloadId, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(downloadId, eventConfig);
        }
    }


    /**
     * Besides storing the model under its own id, this copies the id and package name onto its
     * deep link so that both refer to the same download.
     */
    public void putDownloadModel(DownloadModel downloadModel) {
        if (downloadModel != null) {
            downloadModels.put(downloadModel.getId(), downloadModel);

            if (downloadModel.getDeepLink() != null) {
                downloadModel.getDeepLink().setId(downloadModel.getId());
                downloadModel.getDeepLink().setPackageName(downloadModel.getPackageName());
            }
        }
    }


    /**
     * Updates memory first, then queues an asynchronous save. Being synchronized on the instance
     * keeps it ordered with removeAdModels.
     */
    public synchronized void putAdModel(AdDownloadInfo model) {
        if (model == null) {
            return;
        }
        adDownloadModels.put(model.getId(), model);
        DownloadStorage.getInstance().saveAdModel(model);
    }


    /**
     * keys must not be null. Each id is dropped from memory and turned into its decimal string,
     * the same key format DownloadStorage uses, so the stored entries are removed too.
     */
    public synchronized void removeAdModels(List<Long> keys) {
        List<String> str = new ArrayList<>();
        for (Long key : keys) {
            str.add(String.valueOf(key));
            adDownloadModels.remove(key);
        }
        DownloadStorage.getInstance().removeKeys(str);
    }



    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    /**
     * Uses String.equals, so a record with a null URL never matches here, unlike the URL stage of
     * findAdModelByInfo.
     */
    public AdDownloadInfo findAdModelByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (AdDownloadInfo it : adDownloadModels.values()) {
            if (it != null && url.equals(it.getDownloadUrl())) {
                return it;
            }
        }
        return null;
    }


    /**
     * Runs on TaskScheduler with double-checked locking on loaded, so storage is read at most once
     * per process. putAll overwrites any in-memory record that has the same id as a stored one.
     */
    public void restoreFromStorage() {
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    synchronized (DownloadCache.class) {
                        if (!loaded) {
                            adDownloadModels.putAll(DownloadStorage.getInstance().loadAdModels());
                            loaded = true;
                        }
                    }
                }
            }
        }, true);
    }


    /**
     * Only touches AdDownloadModel instances in downloadModels; ad records in adDownloadModels are
     * left as they are.
     */
    public void setAdPackageName(String url, String packageName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return;
        }
        for (DownloadModel model : downloadModels.values()) {
            if (model instanceof AdDownloadModel && TextUtils.equals(model.getDownloadUrl(), url)) {
                ((AdDownloadModel) model).setPackageName(packageName);
            }
        }
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    /**
     * Returns the live map, so changes made through it bypass persistence.
     */
    public ConcurrentHashMap<Long, AdDownloadInfo> getAdModels() {
        return adDownloadModels;
    }

    public AdDownloadInfo getAdModel(long id) {
        return adDownloadModels.get(id);
    }

    /**
     * eventConfig and controller are never null because defaults are created when nothing is
     * cached; model may still be null.
     */
    @NonNull
    public AdDownloadWrapper getDownloadBundle(long id) {
        AdDownloadWrapper bundle = new AdDownloadWrapper();
        bundle.id = id;
        bundle.model = getDownloadModel(id);
        bundle.eventConfig = getEventConfig(id);
        if (bundle.eventConfig == null) {
            bundle.eventConfig = new DefaultDownloadEventConfig();
        }
        bundle.controller = getController(id);
        if (bundle.controller == null) {
            bundle.controller = new DefaultDownloadController();
        }
        return bundle;
    }

    /**
     * Clears the three non-persisted maps only; the ad record and its stored copy stay.
     */
    public void removeDownloadData(long id) {
        downloadModels.remove(id);
        eventConfigs.remove(id);
        controllers.remove(id);
    }

    public static class SingletonHolder {
        public static DownloadCache instance = new DownloadCache();

        public static DownloadCache get() {
            return instance;
        }
    }
}
