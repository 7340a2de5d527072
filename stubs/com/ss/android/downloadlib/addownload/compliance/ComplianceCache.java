// Stand-in for the ad download layer's compliance record cache (ad SDK download library, not on Maven Central),
// written from its callers: records kept in memory by key, looked up by key, or by log-extra id then download id.
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComplianceCache {
    private static final ComplianceCache INSTANCE = new ComplianceCache();
    private final Map<Long, AdModel> models = new ConcurrentHashMap<>();

    public static ComplianceCache getInstance() {
        return INSTANCE;
    }

    public void putAdModel(AdModel model) {
        if (model != null) {
            models.put(model.getKey(), model);
        }
    }

    public AdModel getAdModel(long key) {
        return models.get(key);
    }

    public AdModel getAdModel(long logExtraId, long downloadId) {
        AdModel model = logExtraId > 0 ? models.get(logExtraId) : null;
        if (model != null) {
            return model;
        }
        for (AdModel m : models.values()) {
            if (m.downloadId == downloadId) {
                return m;
            }
        }
        return null;
    }
}
