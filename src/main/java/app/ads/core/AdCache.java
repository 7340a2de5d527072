/*
 * Per-slot cache of loaded ad nodes held in fixed arrays. A taken or expired node leaves a null
 * hole, and the array is not shifted. Each read evicts expired nodes first, and reads, removals
 * and evictions all lock on the AdCache class.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.HashMap;

import mox.spx.adnqs.AdNode;

public class AdCache {

    public static AdCache instance;
    public HashMap<String, AdNode[]> adsBySlot = new HashMap<>();




    /**
     * An index of -1 returns the first non-null node. Any other index returns that cell, which may
     * be null, or returns null when the index is out of range or the slot is missing or empty.
     */
    public AdNode getAd(String slot, int index) {
        // Eviction runs before the lookup, so an expired node is never returned.
        evictExpired(slot);
        synchronized (AdCache.class) {
            if (index == -1) {
                AdNode[] ads = adsBySlot.get(slot);
                if (ads != null && ads.length > 0) {
                    for (AdNode ad : ads) {
                        if (ad != null) {
                            return ad;
                        }
                    }
                }
                return null;
            }
            AdNode[] ads = adsBySlot.get(slot);
            if (ads != null && ads.length > 0) {
                if (index < ads.length) {
                    return ads[index];
                }
                return null;
            }
            return null;
        }
    }

    public void removeAd(String slot, @NonNull AdNode ad) {
        synchronized (AdCache.class) {
            AdNode[] ads = adsBySlot.get(slot);
            if (ads == null) {
                return;
            }
            for (int index = 0, length = ads.length; index < length; ++index) {
                AdNode adNode = ads[index];
                // Nodes are matched by reference, not by equals; only the first matching cell is
                // cleared, and the array length stays the same.
                if (adNode != null && adNode == ad) {
                    ads[index] = null;
                    return;
                }
            }
        }
    }

    // Clears the slot's nodes whose lifetime has run out and reports each of them
    public final void evictExpired(String slot) {
        synchronized (AdCache.class) {
            AdNode[] ads = adsBySlot.get(slot);
            if (ads == null || ads.length <= 0) {
                return;
            }
            AdNode item;
            for (int index = 0, length = ads.length; index < length; ++index) {
                item = ads[index];
                // A node counts as expired once System.currentTimeMillis() exceeds item.c +
                // item.d; for example, c=1000 and d=500 keep it until the time passes 1500.
                if (item != null && System.currentTimeMillis() > item.c + item.d) {
                    ads[index] = null;

                    // Each report is chosen by node type; an expired node of neither type is
                    // cleared without a report.
                    if (item instanceof NativeAdNode) {
                        String.valueOf(index);
                        AdReporter.reportNativeExpired(item.a, item.b.mName);
                    }
                    if (item instanceof ScoredAdNode) {
                        String.valueOf(index);
                        AdReporter.reportScoredExpired(item.a, item.b.mName);
                    }
                }
            }
        }
    }
}
