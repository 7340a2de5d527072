// Stand-in for the Kuaishou SDK's in-memory store of download parameters (by file path or package) and ad templates (by download id).
package com.kwad.sdk.core;

import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadParamsStore {
    private static final DownloadParamsStore INSTANCE = new DownloadParamsStore();
    private final Map<String, DownloadParams> params = new ConcurrentHashMap<>();
    private final Map<String, AdTemplate> templates = new ConcurrentHashMap<>();

    public static DownloadParamsStore getInstance() { return INSTANCE; }

    /**
     * A null key or value is skipped, since ConcurrentHashMap rejects nulls.
     */
    public void putDownloadParams(String key, DownloadParams value) {
        if (key != null && value != null) params.put(key, value);
    }

    public DownloadParams getDownloadParams(String key) { return key == null ? null : params.get(key); }

    public void removeDownloadParams(String key) {
        if (key != null) params.remove(key);
    }

    /**
     * No method here adds templates, so every lookup gives null.
     */
    public AdTemplate getAdTemplate(String downloadId) { return downloadId == null ? null : templates.get(downloadId); }
}
