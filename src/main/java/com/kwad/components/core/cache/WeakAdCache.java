/*
 * Tracks which ad templates are still held by live objects, keyed by position id plus creative id.
 * add stores a weak reference to any AdTemplateProvider, remove drops the entry for a template,
 * and contains asks whether a cached item's object is still alive. Because the references are
 * weak, this map does not keep the held objects from being garbage collected.
 */
package com.kwad.components.core.cache;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.AdTemplateProvider;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class WeakAdCache {
    public static volatile WeakAdCache sInstance;
    /**
     * A concurrent map, so these calls need no extra locking. An entry is not dropped when its
     * object is collected; only remove drops it.
     */
    public ConcurrentHashMap<String, WeakReference<Object>> cache = new ConcurrentHashMap<>();

    @NonNull
    public static WeakAdCache getInstance() {
        if (sInstance == null) {
            synchronized (WeakAdCache.class) {
                if (sInstance == null) {
                    sInstance = new WeakAdCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps a weak reference to an object that provides an ad template.
     *
     * @param holder content
     */
    public final void add(Object holder) {
        // Objects that are not AdTemplateProvider are ignored, and a second holder with the same
        // key replaces the first.
        if (holder instanceof AdTemplateProvider) {
            final String key = buildKey(((AdTemplateProvider) holder).getAdTemplate());
            cache.put(key, new WeakReference<>(holder));
        }
    }

    /**
     * Removes the entry for the given template.
     */
    public final void remove(AdTemplate adTemplate) {
        String key = buildKey(adTemplate);
        cache.remove(key);
    }

    /**
     * Whether the item still has a live cached object.
     */
    public final boolean contains(CacheItem item) {
        String key = buildItemKey(item);
        String tag = StringDecoder.decode("");
        StringBuilderUtils.logText(new StringBuilder(StringDecoder.decode("")), key, tag);
        if (!cache.containsKey(key)) {
            return false;
        }
        WeakReference<Object> weakReference = cache.get(key);
        // An entry whose object was already collected counts as not cached, because the referent
        // must also be non-null.
        boolean isCached = weakReference != null && (weakReference.get() != null);
        if (isCached) {
            Logger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + weakReference.get());
        }
        return isCached;
    }

    // Key built from the template's position id and creative id
    public static String buildKey(AdTemplate adTemplate) {
        long posId = AdTemplateUtils.getPosId(adTemplate);
        long creativeId = AdTemplateUtils.getCreativeId(adTemplate);
        // Must produce the same text as buildItemKey for the same ad, since contains looks up what
        // add stored.
        return StringBuilderUtils.appendLong(
                "",
                new StringBuilder().append(posId),
                creativeId);
    }

    /**
     * Built from the item's position id and its stored key.
     */
    public static String buildItemKey(CacheItem item) {
        String posId = item.getPosId();
        String targetKey = item.getKey();
        return StringBuilderUtils.appendText(
                "",
                StringBuilderUtils.newBuilder(posId),
                targetKey);
    }

}
