/*
 * Works out which native ABI the process runs under and extracts the native libraries for that ABI
 * from a plugin archive into a library directory. detectAbi first tries a field read by reflection
 * from the application info, checked against the process bitness through abiBitness. If that gives
 * nothing, it groups the host APK's library entries by ABI directory and takes the first ABI the
 * device supports that appears there. The result is kept in cachedAbi, which scanPluginEntries and
 * extractPluginLibs both read when they call containsAbi. extractPluginLibs copies host libraries
 * the plugin shares, collects the plugin's entries for cachedAbi without duplicate file names, and
 * writes each one out with retries.
 */
package com.bytedance.pangle.abi;

import app.ads.core.StringDecoder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.FileCheckUtils;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbiResolver {

    // ABI name to pointer width in bits
    public static Map<String, Integer> abiBitness = new HashMap<>();

    static {
        // This static block must stay above the cachedAbi declaration, because static initializers
        // run in textual order and detectAbi reads abiBitness both to filter directory names and
        // to check bitness; with the order reversed, detection would see an empty map.
        abiBitness.put(StringDecoder.decode(""), 64);
        abiBitness.put(StringDecoder.decode(""), 32);
        abiBitness.put(StringDecoder.decode(""), 32);
        abiBitness.put(StringDecoder.decode(""), 64);
        abiBitness.put(StringDecoder.decode(""), 32);
        abiBitness.put(StringDecoder.decode(""), 64);
        abiBitness.put(StringDecoder.decode(""), 32);
    }

    /**
     * Computed eagerly when the class loads; getAbi recomputes it only if it is null.
     */
    public static String cachedAbi = detectAbi();

    /**
     * Returns whether the archive holds libraries for cachedAbi, paired with its entries grouped
     * by ABI. An archive with no qualifying library entries counts as a match. An IOException
     * yields false with an empty map, because putAll runs only after grouping has finished.
     */
    public static Pair<Boolean, Map<String, List<ZipEntry>>> scanPluginEntries(File zipPath) {
        ZipFile zipFile = null;
        Map<String, List<ZipEntry>> entries = new HashMap<>();
        try {
            zipFile = new ZipFile(zipPath);
            Map<String, List<ZipEntry>> abiEntries = groupEntriesByAbi(zipFile);
            entries.putAll(abiEntries);

            boolean hasMatchingAbi;
            // Nothing under any known ABI directory means there is no native code to match, so the
            // archive is accepted.
            if (entries.isEmpty()) {
                hasMatchingAbi = true;
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + zipPath);
            } else {
                hasMatchingAbi = containsAbi(entries, cachedAbi);
                if (hasMatchingAbi) {
                    ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + hasMatchingAbi + StringDecoder.decode("") + zipPath);
                } else {
                    ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + hasMatchingAbi + StringDecoder.decode("") + zipPath);
                }
            }

            return new Pair<>(hasMatchingAbi, entries);
        } catch (IOException e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return new Pair<>(false, entries);
        } finally {
            // A failure to close is logged and swallowed, so the pair already computed in the try
            // or catch block is still returned.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                    ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * Reports whether any non-directory entry's full name matches the pattern and stops at the
     * first hit. Unlike groupEntriesByAbi, it applies no prefix, exclusion or ABI filter. A zip
     * that cannot be opened gives false.
     */
    public static boolean hasMatchingEntry(File zipPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Pattern pattern = Pattern.compile(StringDecoder.decode(""));

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // matches() needs the whole entry name to fit the pattern, not just part of it.
                if (!entry.isDirectory() && pattern.matcher(entry.getName()).matches()) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                    ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * Builds a map from ABI directory name to that directory's library entries, kept in zip order.
     * Each entry passes these filters in turn: it is not a directory and does not contain the
     * excluded substring, it starts with the required prefix, it matches the pattern in full, it
     * has at least two path segments, and its parent directory is a key of abiBitness. The caller
     * owns zipFile and must close it.
     */
    public static Map<String, List<ZipEntry>> groupEntriesByAbi(ZipFile zipFile) {
        Map<String, List<ZipEntry>> entries = new HashMap<>();

        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));

        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = zipEntries.nextElement();

            if (zipEntry.isDirectory() || zipEntry.getName().contains(StringDecoder.decode(""))) {
                continue;
            }

            if (!zipEntry.getName().startsWith(StringDecoder.decode(""))) {
                continue;
            }

            Matcher matcher = pattern.matcher(zipEntry.getName());
            if (!matcher.matches()) {
                continue;
            }

            // File.separator is "/" on Android, the same separator zip entry names use. For
            // example, "a/x/libfoo.so" splits into three parts and the key becomes "x"; a name
            // with no separator gives one part and is skipped.
            String[] strings = zipEntry.getName().split(File.separator);
            if (strings == null || strings.length < 2) {
                continue;
            }

            // the parent directory of the library names its ABI
            String key = strings[strings.length - 2];
            if (!abiBitness.containsKey(key)) {
                continue;
            }

            // The list is created the first time a key is seen, so keys with no entries never
            // appear in the map.
            if (entries.get(key) == null) {
                List<ZipEntry> zipEntryList = new LinkedList<>();
                entries.put(key, zipEntryList);
            }

            List<ZipEntry> zipEntryList = entries.get(key);
            zipEntryList.add(zipEntry);
        }

        ZeusLogger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(zipFile.getName()).append(StringDecoder.decode("")).append(entries.toString()).toString());
        return entries;
    }

    public static String getAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }
        cachedAbi = detectAbi();
        return cachedAbi;
    }

    /**
     * If the ABI is not a key of abiBitness, get returns null and unboxing it to int throws
     * NullPointerException.
     */
    public static int getBitness() {
        String abi = getAbi();
        return abiBitness.get(abi);
    }

    /**
     * The info object records what each step found and is passed through both. The app-info answer
     * wins when it is non-null; otherwise the APK scan decides, and it always ends in a fallback
     * value.
     */
    public static String detectAbi() {
        JSONObject info = buildAbiInfo();

        String abi = detectAbiFromAppInfo(info);
        if (abi != null) {
            return abi;
        }

        abi = detectAbiFromApk(info);
        return abi;
    }

    /**
     * Seeds fixed key/value pairs. A JSONException is printed and the partly filled object is
     * still returned.
     */
    public static JSONObject buildAbiInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Runs only on Lollipop or later and returns null when the reflected field is null. Before M
     * the bitness stays 0, and the field is then trusted without a check. Otherwise the field is
     * returned only when abiBitness gives it the same width as the process. For example, a 64-bit
     * process whose field maps to 32 falls through to null, leaving the choice to the APK scan.
     */
    public static String detectAbiFromAppInfo(JSONObject info) {
        if (BuildUtils.isLollipopOrLater()) {
            try {
                String field = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(), StringDecoder.decode(""));
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + field);
                putJsonSafely(info, StringDecoder.decode(""), field);

                if (field != null) {
                    int bitness = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            // Process.is64Bit exists only from API 23, which is why this is
                            // guarded by the M check.
                            if (Process.is64Bit()) {
                                bitness = 64;
                            } else {
                                bitness = 32;
                            }
                            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + bitness);
                        } catch (Exception e) {
                            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + bitness);
                        }
                    } else {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    putJsonSafely(info, StringDecoder.decode(""), String.valueOf(bitness));
                    if (bitness == 0) {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + field);
                        return field;
                    }

                    Integer abiBitnessFromMap = abiBitness.get(field);
                    // Comparing Integer with int unboxes the map value. A field missing from
                    // abiBitness throws NullPointerException here, and the outer catch turns that
                    // into an error report and a null result.
                    if (abiBitnessFromMap == bitness) {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + field);
                        return field;
                    }
                }
            } catch (Exception e) {
                ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
                putJsonSafely(info, StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }
        }
        return null;
    }

    /**
     * Opens the host APK at sourceDir, groups its libraries by ABI, then walks the device's
     * supported ABIs in preference order. An APK with no native libraries takes the first
     * supported ABI. Otherwise the first supported ABI that the APK contains wins: with supported
     * ABIs [A, B] and an APK holding only B, the result is B. No overlap, or any Throwable, falls
     * through to the primary device ABI.
     */
    public static String detectAbiFromApk(JSONObject info) {
        try {
            PackageManager pm = Zeus.getAppApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(Zeus.getAppApplication().getPackageName(), 0);
            String apkPath = packageInfo.applicationInfo.sourceDir;

            // Closed right after grouping, since only the key set is used afterwards.
            ZipFile apkFile = new ZipFile(new File(apkPath));
            Map<String, List<ZipEntry>> entries = groupEntriesByAbi(apkFile);
            Set<String> availableAbis = new HashSet<>(entries.keySet());
            try {
                apkFile.close();
            } catch (IOException e) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            String[] supportedAbis;
            if (BuildUtils.isLollipopOrLater()) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                // Before Lollipop only the primary and secondary ABI fields exist, and their order
                // gives the preference.
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }

            if (availableAbis.isEmpty()) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + supportedAbis[0]);
                putJsonSafely(info, StringDecoder.decode(""), supportedAbis[0]);
                return supportedAbis[0];
            }

            for (String supportedAbi : supportedAbis) {
                if (availableAbis.contains(supportedAbi)) {
                    ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + supportedAbi);
                    putJsonSafely(info, StringDecoder.decode(""), supportedAbi);
                    return supportedAbi;
                }
            }
        } catch (Throwable e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            putJsonSafely(info, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (BuildUtils.isLollipopOrLater()) {
            putJsonSafely(info, StringDecoder.decode(""), Build.SUPPORTED_ABIS[0]);
            return Build.SUPPORTED_ABIS[0];
        } else {
            putJsonSafely(info, StringDecoder.decode(""), Build.CPU_ABI);
            return Build.CPU_ABI;
        }
    }

    /**
     * Swallows the exception so recording diagnostics can never interrupt detection.
     */
    public static void putJsonSafely(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For two particular ABI values, either of two directory keys satisfies the check; any other
     * value needs an exact key.
     */
    public static boolean containsAbi(Map<String, List<ZipEntry>> entries, String abi) {
        if (!TextUtils.equals(abi, StringDecoder.decode("")) && !TextUtils.equals(abi, StringDecoder.decode(""))) {
            return entries.containsKey(abi);
        } else {
            return entries.containsKey(StringDecoder.decode("")) || entries.containsKey(StringDecoder.decode(""));
        }
    }

    /**
     * First copies each host-shared library name the plugin lists from the host's native library
     * directories into libDirFile. Then it groups the zip's entries, unless the caller already
     * supplied a grouping, and returns without extracting when containsAbi rejects cachedAbi.
     * Finally it writes each collected entry into libDirFile. The zip is closed in finally, and
     * exceptions from copying propagate to the caller.
     */
    public static void extractPluginLibs(File zipPath, File libDirFile, String packageName, Map<String, List<ZipEntry>> entries) throws IOException {
        ZipFile zipFile = null;
        try {
            Plugin plugin = Zeus.getPlugin(packageName);
            if (plugin.mSharedHostSos.size() != 0) {
                String[] hostLibPaths;
                ArrayList<String> unresolvedSos = new ArrayList<>(plugin.mSharedHostSos);
                String nativeLibraryDir = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(nativeLibraryDir)) {
                    // nativeLibraryDir is split on the path separator so that each listed
                    // directory is searched.
                    hostLibPaths = nativeLibraryDir.split(File.pathSeparator);

                    for (String specifiedSo : plugin.mSharedHostSos) {
                        for (String hostLibPath : hostLibPaths) {
                            File hostLibFile = new File(hostLibPath, specifiedSo);
                            // The unresolvedSos check makes sure a name found in one directory is
                            // not copied again from a later directory.
                            if (unresolvedSos.contains(specifiedSo) && hostLibFile.exists()) {
                                FileCheckUtils.copyFile(hostLibFile.getAbsolutePath(), new File(libDirFile, specifiedSo).getAbsolutePath());
                                ZeusLogger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(hostLibFile.getAbsolutePath()).toString());
                                unresolvedSos.remove(specifiedSo);
                            }
                        }
                    }
                }
            }

            zipFile = new ZipFile(zipPath);
            // Reusing the grouping from scanPluginEntries avoids scanning the archive a second
            // time.
            Map<String, List<ZipEntry>> abiMap = (entries == null) ? groupEntriesByAbi(zipFile) : entries;
            boolean containsTargetAbi = containsAbi(abiMap, cachedAbi);
            ZeusLogger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(containsTargetAbi).append(StringDecoder.decode("")).append(packageName).toString());
            if (!containsTargetAbi) {
                return;
            }

            List<ZipEntry> extractEntries = null;
            if (abiMap != null && !abiMap.isEmpty()) {
                extractEntries = new LinkedList<>();
                Set<String> addedSoNames = new HashSet<>();
                String abi = cachedAbi;
                // collect the libraries for the ABI in use; some ABIs take two directories
                if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    // Order matters in the two-directory branches: collectEntries skips names
                    // already added, so for a duplicate file name the first directory's copy is
                    // used. If cachedAbi matches no branch, the list stays empty and the method
                    // returns below.
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                } else if (abi.equals(StringDecoder.decode(""))) {
                    collectEntries(abiMap, StringDecoder.decode(""), extractEntries, addedSoNames);
                }
            }

            if (extractEntries == null || extractEntries.isEmpty()) {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + packageName);
                return;
            }

            // The directory is created only once there is something to write into it.
            if (!libDirFile.exists()) {
                libDirFile.mkdirs();
            }

            for (ZipEntry entry : extractEntries) {
                extractEntry(zipFile, entry, libDirFile);
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * Appends the entries from one ABI directory whose bare file name has not been taken yet.
     * addedSoNames is shared across calls, so if libfoo.so sits in both directories collected for
     * one ABI, only the copy from the earlier call is kept. A missing or empty directory adds
     * nothing.
     */
    public static void collectEntries(Map<String, List<ZipEntry>> abiEntries, String abi, List<ZipEntry> targetList, Set<String> addedSoNames) {
        List<ZipEntry> sourceList = abiEntries.get(abi);
        if (sourceList == null || sourceList.size() == 0) {
            return;
        }

        for (ZipEntry entry : sourceList) {
            String soName = entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1);
            if (!addedSoNames.contains(soName)) {
                targetList.add(entry);
                addedSoNames.add(soName);
            }
        }
    }

    /**
     * Skips names that contain the excluded substring and writes the entry under its bare file
     * name, so nested paths are flattened into libDirFile. Each attempt first deletes any existing
     * target. retryCount allows three retries, four attempts in all: after failures one to three
     * the counter reaches 3, and the fourth failure rethrows its IOException.
     */
    public static void extractEntry(ZipFile zipFile, ZipEntry entry, File libDirFile) throws IOException {
        if (entry.getName().contains(StringDecoder.decode(""))) {
            return;
        }

        String soPath = entry.getName();
        File targetFile = new File(libDirFile, soPath.substring(soPath.lastIndexOf(File.separator) + 1));

        boolean success = false;
        int retryCount = 0;

        do {
            if (targetFile.exists()) {
                targetFile.delete();
            }

            try {
                ZeusLogger.i(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(entry).append(StringDecoder.decode("")).append(targetFile).toString());
                IoUtils.copy(zipFile.getInputStream(entry), new FileOutputStream(targetFile));
                success = true;
            } catch (IOException e) {
                if (retryCount < 3) {
                    retryCount++;
                } else {
                    throw e;
                }
            }
        } while (!success);
    }
}
