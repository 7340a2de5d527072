/*
 * Keeps a short-lived, time-ordered list of package snapshots for apps that other code reports as
 * installed, and matches them against an ad download to guess which installed package it produced.
 * addPackage reads a snapshot from PackageManager and appends it, and each instance operation
 * first drops entries older than 30 minutes. findBestMatch compares each entry captured after the
 * download's pause time against the ad's app name, package name, version name and version code. It
 * fills one slot per kind of match and returns the highest-priority filled slot with its code. All
 * list walks and changes synchronize on the list itself.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.ads.core.StringDecoder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;

import java.util.Iterator;
import java.util.LinkedList;

public class InstalledAppCache {
    /**
     * Entries are appended in capture order, so the oldest sit at the head, which removeExpired
     * relies on.
     */
    public final LinkedList<CachedPackage> entries = new LinkedList<>();
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile InstalledAppCache instance;
    /**
     * Words that isSimilarAppName skips instead of counting as shared words.
     */
    public static final String[] ignoredWords = new String[]{
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };
    // result codes, one per match slot in order of priority
    public static final int[] matchCodes = new int[]{
            3101, 3102, 3103, 3201, 3202, 3203
    };

    public static InstalledAppCache getInstance() {
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new InstalledAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Splits both strings with the same separator and returns true once two words of first are
     * found in second; ignored words never count. p2 marks the next unconsumed word of second: a
     * match exactly at p2 advances it, and a match further on still counts but leaves p2. A word
     * appearing twice in second counts twice, and any exception, including null input, yields
     * false. Example, assuming no ignored words: [a, b, c] against [x, a, b] matches a at index 1
     * (count 1), then b at index 2 (count 2), and returns true.
     */
    public static boolean isSimilarAppName(String first, String second) {
        try {
            String[] s1 = first.split(StringDecoder.decode(""));
            String[] s2 = second.split(StringDecoder.decode(""));
            if (s1.length == 0 || s2.length == 0) {
                return false;
            }
            int matchCount = 0;
            int p2 = 0;
            String[] arr1 = s1;
            int len1 = arr1.length;
            for (int i1 = 0; i1 < len1; ++i1) {
                String word1 = arr1[i1];
                boolean skipped = false;
                String[] arr2 = ignoredWords;
                int len2 = arr2.length;

                for (int i2 = 0; i2 < len2; ++i2) {
                    String ignored = arr2[i2];
                    // An ignored word consumes a word of second only when the same word sits at
                    // p2, keeping the two sequences aligned.
                    if (ignored.equals(word1)) {
                        skipped = true;
                        if (p2 < s2.length && ignored.equals(s2[p2])) {
                            ++p2;
                        }
                        break;
                    }
                }

                if (!skipped) {
                    int savedP2 = p2;
                    while (savedP2 < s2.length) {
                        if (word1.equals(s2[savedP2])) {
                            if (savedP2 == p2) {
                                ++p2;
                            }
                            ++matchCount;
                            // Two shared words are required; a single one is not enough to call
                            // the names similar.
                            if (matchCount >= 2) {
                                return true;
                            }
                        }
                        ++savedP2;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // drops entries cached more than 30 minutes ago
    private void removeExpired() {
        long now = System.currentTimeMillis();
        synchronized (entries) {
            Iterator<CachedPackage> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CachedPackage next = iterator.next();
                // The loop stops at the first entry younger than 1800000 ms, because entries are
                // appended with rising capture times, so all later ones are newer too.
                if (now - next.cachedTime > 1800000L) {
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Builds a snapshot with flags 0 and returns null when the package is not installed
     * (getPackageInfo throws, caught here) or any other step throws.
     */
    private CachedPackage queryPackageInfo(String packageName) {
        try {
            PackageManager pm = AdGlobals.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return new CachedPackage(
                        packageName,
                        pi.versionCode,
                        pi.versionName,
                        (String) pm.getApplicationLabel(pi.applicationInfo),
                        System.currentTimeMillis()
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the oldest entry captured strictly after the ad's pause time, or null, since the
     * walk runs from oldest to newest.
     */
    public CachedPackage findMatchingEntry(AdDownloadInfo info) {
        if (info == null) {
            return null;
        }
        removeExpired();
        synchronized (entries) {
            Iterator<CachedPackage> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CachedPackage pkg = iterator.next();
                if (pkg.cachedTime > info.getPauseTime()) {
                    return pkg;
                }
            }
            return null;
        }
    }

    /**
     * Expired entries are dropped even for an empty name; a package that cannot be looked up is
     * not added, and the same package may be added more than once.
     */
    public void addPackage(String packageName) {
        removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        CachedPackage pkg = queryPackageInfo(packageName);
        if (pkg != null) {
            synchronized (entries) {
                entries.add(pkg);
            }
        }
    }

    /**
     * Returns null for null input, an empty cache, no match or any exception. Entries captured
     * before the pause time are skipped, so one captured exactly at the pause time is still
     * compared here, unlike in findMatchingEntry. Missing ad fields are filled from
     * AdHelper.getPackageInfo, fetched when first needed and reused once found.
     */
    public Pair<CachedPackage, Integer> findBestMatch(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        try {
            removeExpired();
            if (entries.isEmpty()) {
                return null;
            }
            String appName = adInfo.getAppName();
            String packageName = adInfo.getPackageName();
            String versionName = adInfo.getVersionName();
            int versionCode = adInfo.getVersionCode();
            // slots[i] holds the candidate for the match kind coded matchCodes[i]; lower indices
            // win in the final walk.
            CachedPackage[] slots = new CachedPackage[matchCodes.length];
            PackageInfo cachedPkgInfo = null;

            synchronized (entries) {
                for (CachedPackage entry : entries) {
                    if (entry.cachedTime < adInfo.getPauseTime()) {
                        continue;
                    }

                    if (TextUtils.isEmpty(appName)) {
                        if (cachedPkgInfo == null) {
                            cachedPkgInfo = AdHelper.getPackageInfo(adInfo);
                        }
                        if (cachedPkgInfo != null) {
                            try {
                                appName = (String) AdGlobals.getContext().getPackageManager()
                                        .getApplicationLabel(cachedPkgInfo.applicationInfo);
                            } catch (Throwable ignoredError) {
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(entry.appLabel)) {
                        // Lowercased to compare with the snapshot label, which CachedPackage
                        // already lowercased.
                        appName = appName.toLowerCase();
                        if (appName.equals(entry.appLabel)) {
                            slots[0] = entry;
                            // A label match, exact or by containment, ends the whole scan.
                            // Example: ad name "Game" becomes "game", and an entry labelled "game
                            // hd" contains it, so slots[1] is filled.
                            break;
                        }
                        if (appName.contains(entry.appLabel) || entry.appLabel.contains(appName)) {
                            slots[1] = entry;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(packageName)) {
                        if (cachedPkgInfo == null) {
                            cachedPkgInfo = AdHelper.getPackageInfo(adInfo);
                        }
                        if (cachedPkgInfo != null) {
                            packageName = cachedPkgInfo.packageName;
                        }
                    }
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(entry.packageName)) {
                        packageName = packageName.toLowerCase();
                        // Containment either way also ends the scan; only the ad's package name is
                        // lowercased, not the entry's.
                        if (packageName.contains(entry.packageName) || entry.packageName.contains(packageName)) {
                            slots[2] = entry;
                            break;
                        }
                        // Once slots[3] holds an entry, later entries with both package names
                        // present skip the version checks below.
                        if (slots[3] != null) {
                            continue;
                        }
                        if (isSimilarAppName(packageName, entry.packageName)) {
                            slots[3] = entry;
                            // A similar package name is a weaker hit, so scanning goes on in case
                            // a later entry gives a label or package match.
                            continue;
                        }
                    }

                    // Once slots[4] is filled, later entries only get the label and package
                    // checks.
                    if (slots[4] != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(versionName)) {
                        if (cachedPkgInfo == null) {
                            cachedPkgInfo = AdHelper.getPackageInfo(adInfo);
                        }
                        if (cachedPkgInfo != null) {
                            versionName = cachedPkgInfo.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(entry.versionName)) {
                        versionName = versionName.toLowerCase();
                        if (versionName.equals(entry.versionName)) {
                            slots[4] = entry;
                            continue;
                        }
                    }

                    if (slots[5] != null) {
                        continue;
                    }
                    // A version code of zero or below counts as unknown and is replaced from the
                    // package info when it is available.
                    if (versionCode <= 0) {
                        if (cachedPkgInfo == null) {
                            cachedPkgInfo = AdHelper.getPackageInfo(adInfo);
                        }
                        if (cachedPkgInfo != null) {
                            versionCode = cachedPkgInfo.versionCode;
                        }
                    }
                    // Version code is the weakest evidence and is reached only when no earlier
                    // check skipped or ended this entry.
                    if (versionCode == entry.versionCode) {
                        slots[5] = entry;
                    }
                }
            }

            int[] MATCH_CODES = matchCodes;
            // Returns the first filled slot in priority order with its code; for example, with
            // only slots[4] and slots[5] set the result is (slots[4], 3202).
            for (int i = 0; i < MATCH_CODES.length; ++i) {
                if (slots[i] != null) {
                    return new Pair<>(slots[i], MATCH_CODES[i]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes only the first entry whose package name matches exactly and case-sensitively; any
     * duplicates stay.
     */
    public void removePackage(String packageName) {
        removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (entries) {
            Iterator<CachedPackage> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CachedPackage pkg = iterator.next();
                if (packageName.equals(pkg.packageName)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Immutable snapshot; versionName and appLabel are stored lowercased so findBestMatch can
     * compare them with lowercased ad fields.
     */
    public static class CachedPackage {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String appLabel;
        public final long cachedTime;

        private CachedPackage(String packageName, int versionCode, String versionName, String appLabel, long cachedTime) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.appLabel = appLabel != null ? appLabel.toLowerCase() : null;
            this.cachedTime = cachedTime;
        }
    }
}
