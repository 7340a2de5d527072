/*
 * Runs the install of a finished APK download and supplies the size, name, notification and
 * version helpers the downloader uses around it. A request enters at tryInstallDownload, which may
 * defer to a reserve callback, then goes through installDownloadedApk and downloadThenInstall.
 * downloadThenInstall checks the file and runs installFromFile on a background pool.
 * installFromFile parses the APK, reports to the monitor callback and compares versions, then
 * opens the installed app, starts a ROM-specific install service or starts an install intent.
 * Results are small integer codes, and the parsed PackageInfo and some values are cached on the
 * DownloadInfo for later version checks.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.callback.CacheConfig;
import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.callback.InstallCallback;
import com.ss.android.socialbase.appdownloader.callback.InstallErrorHandler;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.callback.InstallTaskHandler;
import com.ss.android.socialbase.appdownloader.callback.InterceptableHelperCallback;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.appdownloader.environment.parser.ApkPackageParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.PackageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the only shared state is the two static fields below.
 */
public class AppInstallUtils {
    /**
     * Holds the value tryInstallDownload returns when a reserve callback exists. It is set to 1
     * before the hand-off, and setCallbackResult overwrites it once onContinue runs. If
     * handleInstall calls onContinue before returning, the caller gets the real install result;
     * otherwise the caller sees 1.
     */
    public static int callbackResult;
    /**
     * Built on the first call to createNotificationChannel and reused after that. While it is
     * non-null, no new channel is registered.
     */
    public static NotificationChannel notificationChannel;

    /**
     * These flags go to every PackageManager.getPackageInfo call and every APK parse in this
     * class, so installed and parsed package data are read with the same flags. The value is 16384
     * only while the manager's feature switch is on.
     */
    public static int getPackageInfoFlags() {
        int flags = 0;
        if (AppDownloadManager.getInstance().isFeatureEnabled()) {
            flags = 16384;
        }
        return flags;
    }

    /**
     * The exact statuses 0, -2 and 1 are tested before the downloading and finished category
     * checks, so they take precedence over those checks. Any other status that matches no check
     * maps to 0, the same result as status 0.
     */
    public static int mapStatusToResult(int i) {
        if (i == 0) {
            return 0;
        }
        if (i == -2) {
            return 2;
        }
        if (i == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(i) || i == 11) {
            return 1;
        }
        if (DownloadStatus.isDownloadOver(i)) {
            return 3;
        }
        return 0;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
     * density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    /**
     * With no reserve callback the install runs at once. Otherwise the callback decides when to
     * continue, and the returned code comes from callbackResult.
     */
    public static int tryInstallDownload(final Context context, final int i, final boolean z) {
        InstallTaskHandler reserveCallback = AppDownloadManager.getInstance().getReserveCallback();
        if (reserveCallback == null) {
            return installDownloadedApk(context, i, z);
        }
        // The info may be null for an unknown id. It is passed to the callback unchanged.
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(i);
        // Returned right away; the callback may update it later.
        callbackResult = 1;
        reserveCallback.handleInstall(downloadInfo, new InstallCallback() {
            @Override
            public void onContinue() {
                // The continuation uses the same direct install path as the no-callback branch and
                // records its code in callbackResult.
                AppInstallUtils.setCallbackResult(AppInstallUtils.tryInstall(context, i, z));
            }
        });
        return callbackResult;
    }

    /**
     * Returns 1 when an install, a launch or a hand-off started, 2 when an interceptor stopped it,
     * and 0 when nothing could be started. The flag z makes the install-service route be skipped,
     * so an intent is always built for a new install.
     */
    public static int installFromFile(Context context, int i, boolean z, DownloadInfo downloadInfo, File file) {
        // For files under the device data directory, a shell command is built from a decoded
        // prefix plus the file's absolute path and awaited first. Any failure there is only
        // printed and the install continues; the finally block always releases the process.
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(file.getAbsolutePath());
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(sb.toString());
                process.waitFor();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        PackageInfo packageInfo = null;
        Throwable throwable = null;
        // A parse failure is caught here rather than aborting, and its cause is kept so the
        // monitor report below can carry it.
        try {
            packageInfo = getApkPackageInfo(downloadInfo, file);
            if (packageInfo != null) {
                downloadInfo.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable th3) {
            throwable = th3;
        }
        BaseException baseException = null;
        // The monitor hears about every attempt: error 2001 with the parse cause when no
        // PackageInfo was obtained, or a null exception with code 11 on success.
        if (AppDownloadManager.getInstance().getMonitorCallback() != null) {
            if (packageInfo == null) {
                baseException = new BaseException(2001, throwable);
                AppDownloadManager.getInstance().getMonitorCallback().onInstallResult(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                AppDownloadManager.getInstance().getMonitorCallback().onInstallResult(downloadInfo, baseException, 11);
            }
        }
        // Returns 2 only when the APK's package differs from the expected one and an interceptor
        // vetoes the install.
        if (handlePackageMismatch(context, downloadInfo, packageInfo)) {
            return 2;
        }
        // When this setting is on, the package name and version code are kept in the temp cache.
        // isApkAlreadyInstalled reads them later if the file on disk is gone.
        if (packageInfo != null && DownloadSettings.getInstance(downloadInfo.getId()).getBoolean(StringDecoder.decode(""))) {
            downloadInfo.getTempCacheData().put(StringDecoder.decode(""), packageInfo.packageName);
            downloadInfo.getTempCacheData().put(StringDecoder.decode(""), packageInfo.versionCode);
        }
        // This is a one-slot out-parameter. buildInstallIntent sets it to 1 when an interceptor
        // blocked the install intent, which lets a null intent be told apart from a missing URI.
        int[] iArr = {0};
        Intent launchIntentForPackage;
        // When the installed version is the same or newer, the installed app is launched instead
        // of reinstalled. packageInfo is non-null on this branch because shouldSkipInstall returns
        // false for null.
        if (isPackageOutdated(context, downloadInfo, packageInfo)) {
            launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } else if (z || !startInstallService(context, i, file)) {
            launchIntentForPackage = buildInstallIntent(context, downloadInfo, file, z, iArr);
        } else {
            downloadInfo.getTempCacheData().put(StringDecoder.decode(""), true);
            return 1;
        }
        // Example: an intercepted intent leaves iArr[0] at 1, so the result is 2. A missing URI,
        // or an installed app with no launch intent, gives 0.
        if (launchIntentForPackage == null) {
            return iArr[0] == 1 ? 2 : 0;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
        launchIntentForPackage.addFlags(268435456);
        // The extra is added only for downloads with a positive link mode, and only when this
        // per-download setting equals 1.
        if (downloadInfo.getLinkMode() > 0 && DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 0) == 1) {
            launchIntentForPackage.putExtra(StringDecoder.decode(""), true);
        }
        // InstallPermissionHelper may take over the intent and return true, which yields 1.
        // Otherwise the intent is started directly and the result reflects whether startActivity
        // succeeded.
        if (iArr[0] != 0 || !InstallPermissionHelper.handleInstallActions(context, downloadInfo, launchIntentForPackage, z)) {
            return startIntentSafely(context, launchIntentForPackage);
        }
        return 1;
    }

    /**
     * An option provider may claim the intent; any exception it throws is ignored and the normal
     * start goes ahead. Returns 1 when the provider claimed the intent or startActivity succeeded,
     * and 0 when startActivity throws.
     */
    public static int startIntentSafely(Context context, Intent intent) {
        try {
            if (AppDownloadManager.getInstance().getDownloadOptionProvider() != null && AppDownloadManager.getInstance().getDownloadOptionProvider().interceptStartActivity(intent)) {
                return 1;
            }
        } catch (Throwable unused) {
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (Throwable unused2) {
            return 0;
        }
    }

    /**
     * Returns null either when no APK URI can be produced (iArr untouched) or when an interceptor
     * blocks (iArr[0] set to 1). When a notification listener exists, its answer replaces the
     * settings callback's answer.
     */
    public static Intent buildInstallIntent(Context context, DownloadInfo downloadInfo, @NonNull File file, boolean z, int[] iArr) {
        IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        String savePath = AppDownloadManager.getInstance().getSavePath();
        Uri buildApkUri = buildApkUri(downloadInfo.getId(), downloadFileUriProvider, context, savePath, file);
        if (buildApkUri == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 24) {
            // FLAG_GRANT_READ_URI_PERMISSION is needed from API 24 on, where the data URI is
            // usually a content URI that the installer must be allowed to read.
            intent.addFlags(1);
        }
        intent.setDataAndType(buildApkUri, StringDecoder.decode(""));
        InstallInterceptor settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
        boolean z2 = false;
        if (settingsCallback != null) {
            z2 = settingsCallback.interceptInstall(downloadInfo.getId(), z);
        }
        DownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            z2 = downloadNotificationEventListener.shouldIntercept(z);
        }
        iArr[0] = z2 ? 1 : 0;
        if (iArr[0] != 0) {
            return null;
        }
        return intent;
    }

    /**
     * Returns null for an empty directory or name, or for a missing file. Otherwise it logs the
     * path and size and parses through the cache-aware getApkPackageInfo.
     */
    public static PackageInfo getPackageInfoFromPath(Context context, DownloadInfo downloadInfo, String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        File file = new File(str, str2);
        if (!file.exists()) {
            return null;
        }
        String tag = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(file.getPath());
        sb.append(StringDecoder.decode(""));
        sb.append(file.length());
        Log.e(tag, sb.toString());
        return getApkPackageInfo(downloadInfo, file);
    }

    /**
     * The parsed PackageInfo is stored on the DownloadInfo so that later checks reuse it instead
     * of reparsing the APK. A null parse result is stored too, so the next call parses again. With
     * no DownloadInfo, the file is parsed on every call.
     */
    public static PackageInfo getApkPackageInfo(DownloadInfo downloadInfo, File file) {
        if (downloadInfo == null) {
            return ApkPackageParser.parsePackageInfo(DownloaderRegistry.getAppContext(), file, getPackageInfoFlags());
        }
        PackageInfo packageInfo = downloadInfo.getPackageInfo();
        if (packageInfo == null) {
            packageInfo = ApkPackageParser.parsePackageInfo(DownloaderRegistry.getAppContext(), file, getPackageInfoFlags());
            downloadInfo.setPackageInfo(packageInfo);
        }
        return packageInfo;
    }

    /**
     * Tries each URI source in turn: the per-download provider if one is registered, otherwise the
     * global cache config, then FileProvider on API 24+ when str is non-empty, and finally a plain
     * file URI. Exceptions from the providers are swallowed so the next source is tried. str is
     * passed to the providers and used as the FileProvider authority.
     */
    public static Uri buildApkUri(int i, IDownloadFileUriProvider iDownloadFileUriProvider, Context context, String str, File file) {
        Uri uri = null;
        if (iDownloadFileUriProvider != null) {
            try {
                uri = iDownloadFileUriProvider.getUriForFile(str, file.getAbsolutePath());
            } catch (Throwable unused) {
            }
        } else {
            CacheConfig cacheConfig = AppDownloadManager.getInstance().getCacheConfig();
            if (cacheConfig != null) {
                try {
                    uri = cacheConfig.getUriForFile(i, str, file.getAbsolutePath());
                } catch (Throwable unused) {
                }
            }
        }
        if (uri != null) {
            return uri;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(str)) {
                return FileProvider.getUriForFile(context, str, file);
            }
            return Uri.fromFile(file);
        } catch (Throwable th) {
            th.printStackTrace();
            // uri is always null at this point, so a FileProvider or file URI failure yields null.
            return uri;
        }
    }

    /**
     * Passing true selects the second decimal pattern in formatSizeUnitSpaced for every unit.
     */
    public static String formatSize(long j) {
        return formatFileSize(j, true);
    }

    /**
     * A unit of 0 or 1 leaves the value undivided. Example: 1536 with unit 1024 gives 1.5, which
     * is then formatted with the pattern picked by comparing the unit label to a decoded constant.
     */
    public static String formatSizeUnit(long j, long j2, String str) {
        double d = (double) j;
        if (j2 > 1) {
            d /= (double) j2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("").equals(str) ? new DecimalFormat(StringDecoder.decode("")).format(d) : new DecimalFormat(StringDecoder.decode("")).format(d));
        sb.append(str);
        return sb.toString();
    }

    /**
     * Like formatSizeUnit, but a space separates number and label. When z is true, or the label
     * equals either of two decoded constants, the second pattern is used; otherwise the first.
     */
    public static String formatSizeUnitSpaced(long j, long j2, String str, boolean z) {
        double d = (double) j;
        if (j2 > 1) {
            d /= (double) j2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append((!z && !StringDecoder.decode("").equals(str) && !StringDecoder.decode("").equals(str)) ? new DecimalFormat(StringDecoder.decode("")).format(d) : new DecimalFormat(StringDecoder.decode("")).format(d));
        sb.append(" ");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Divisors run from 2^40 down to 1, so the first divisor not above the value is the largest
     * unit that fits. Example: 5,000,000 fails 2^40 and 2^30, matches 1,048,576 and formats about
     * 4.77 with the third label.
     */
    public static String formatFileSize(long j, boolean z) {
        long[] jArr = {1099511627776L, 1073741824, 1048576, 1024, 1};
        String[] strArr = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        // Zero and negative sizes skip the loop and return a decoded prefix with the smallest
        // label.
        if (j < 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(strArr[4]);
            return sb.toString();
        }
        String str = null;
        int i = 0;
        // For any value of 1 or more, the last divisor 1 always matches, so str is never null on
        // return.
        while (i < 5) {
            if (j >= jArr[i]) {
                str = formatSizeUnitSpaced(j, jArr[i], strArr[i], z);
                break;
            }
            i++;
        }
        return str;
    }

    /**
     * Returns "" when there are no settings or no such JSON object. A missing key also gives "",
     * since optString defaults to the empty string.
     */
    public static String buildNotificationText(String str, DownloadSettings downloadSettings) {
        if (downloadSettings != null) {
            JSONObject settingJson = downloadSettings.getJsonObject(StringDecoder.decode(""));
            if (settingJson != null) {
                String optString = settingJson.optString(StringDecoder.decode(""));
                // substring(1) drops exactly one leading character when the text starts with the
                // decoded prefix.
                if (!TextUtils.isEmpty(optString) && optString.startsWith(StringDecoder.decode(""))) {
                    optString = optString.substring(1);
                }
                if (!TextUtils.isEmpty(optString)) {
                    // Text without the placeholder gets str appended. Text with it is passed to
                    // String.format, and a format error leaves the template unformatted.
                    if (!optString.contains(StringDecoder.decode(""))) {
                        optString = StringBuilderUtils.concat(optString, str);
                    } else {
                        try {
                            optString = String.format(optString, new Object[]{str});
                        } catch (Throwable unused) {
                        }
                    }
                    // Keep only the last 255 characters.
                    if (optString.length() > 255) {
                        optString = optString.substring(optString.length() - 255);
                    }
                }
                return optString;
            }
        }
        return "";
    }

    /**
     * Returns "" for an empty URL. When z is true, a non-empty str2 wins; otherwise the URL's last
     * path segment is used unless it is empty or contains a decoded marker, in which case a
     * decoded default is used. When z is false, the URL's segment wins over str2, and the default
     * is used only if both are empty.
     */
    public static String resolveFileName(String str, String str2, String str3, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Uri parse = Uri.parse(str);
        if (z) {
            if (TextUtils.isEmpty(str2)) {
                if (TextUtils.isEmpty(parse.getLastPathSegment()) || parse.getLastPathSegment().contains(StringDecoder.decode(""))) {
                    str2 = StringDecoder.decode("");
                } else {
                    str2 = parse.getLastPathSegment();
                }
            }
        } else {
            // str is reused here to hold the usable path segment, or "" when there is none.
            if (TextUtils.isEmpty(parse.getLastPathSegment()) || parse.getLastPathSegment().contains(StringDecoder.decode(""))) {
                str = "";
            } else {
                str = parse.getLastPathSegment();
            }
            if (!TextUtils.isEmpty(str)) {
                str2 = str;
            } else if (TextUtils.isEmpty(str2)) {
                str2 = StringDecoder.decode("");
            }
        }
        // The name is rebuilt only when str3 is the decoded blank-name constant and the name lacks
        // the decoded suffix.
        if (isBlankFileName(str3) && !str2.endsWith(StringDecoder.decode(""))) {
            str2 = StringBuilderUtils.concat("", StringBuilderUtils.newBuilder(str2));
        }
        return str2;
    }

    /**
     * Does nothing for null or already finishing activities. Exceptions from finish are printed,
     * not rethrown.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Install results are logged only through sendInstallResultEvent, so both report paths produce
     * the same event format.
     */
    public static void reportInstallResult(DownloadInfo downloadInfo, boolean z, int i) {
        sendInstallResultEvent(downloadInfo, z, i);
    }

    /**
     * Each DownloadRequest setter is fed from the stored DownloadInfo as written. z goes to
     * setResumeAllowed, and z2 is OR'ed with the wifi-only flag for setDebug. A settings string
     * that is not valid JSON becomes null extra JSON before the request is started.
     */
    public static void enqueueDownload(DownloadInfo downloadInfo, boolean z, boolean z2) {
        DownloadRequest withThreadCount = new DownloadRequest(DownloaderRegistry.getAppContext(), downloadInfo.getUrl()).setUrl(downloadInfo.getTitle()).setTitle(downloadInfo.getName()).setPackageName(downloadInfo.getSavePath()).setEnabled(downloadInfo.isShowNotification()).setForceInstall(downloadInfo.isAutoInstallWithoutNotification()).setDebug(downloadInfo.isOnlyWifi() || z2).setMd5(downloadInfo.getExtra()).setUserAgent(downloadInfo.getMimeType()).setDownloadInfos(downloadInfo.getExtraHeaders()).setPauseAllowed(true).setThreadCount(downloadInfo.getRetryCount())
                .setRetryCount(downloadInfo.getBackUpUrlRetryCount()).setBackupUrls(downloadInfo.getBackUpUrls()).setChunkSize(downloadInfo.getMinProgressTimeMsInterval()).setTimeoutSeconds(downloadInfo.getMaxProgressCount()).setResumeAllowed(z).setQuiet(downloadInfo.isNeedHttpsToHttpRetry()).setAppName(downloadInfo.getPackageName()).setVersionName(downloadInfo.getMd5()).setTimeout(downloadInfo.getExpectFileLength()).setNotifyEnabled(downloadInfo.isNeedDefaultHttpServiceBackUp()).setForceDownload(downloadInfo.isNeedReuseFirstConnection()).setShowNotification(downloadInfo.isNeedIndependentProcess()).setEnqueueType(downloadInfo.getEnqueueType()).setWifiOnly(downloadInfo.isForce()).setResumable(downloadInfo.isHeadConnectionAvailable()).setAllowBackground(downloadInfo.isNeedRetryDelay()).setCookie(downloadInfo.getRetryDelayTimeArray()).setExtraJson(parseJsonObject(downloadInfo.getDownloadSettingString())).setMimeType(downloadInfo.getIconUrl()).setMinSize(downloadInfo.getExecutorGroup()).setDialogDisabled(downloadInfo.isAutoInstall());
        AppDownloadManager.getInstance().startDownload(withThreadCount);
    }

    /**
     * Compares a color resource with the first attribute read from a styled-attributes set.
     * Returns false for a null context or any lookup error.
     */
    public static boolean isThemeColorMatch(Context context) {
        if (context == null) {
            return false;
        }
        TypedArray typedArray = null;
        try {
            int color = context.getResources().getColor(ResourceIds.getLayoutResId());
            typedArray = context.obtainStyledAttributes(ResourceIds.getStringResId(), new int[]{ResourceIds.getStyleResId(), ResourceIds.getColorResId()});
            return color == typedArray.getColor(0, 0);
        } catch (Throwable th) {
            return false;
        } finally {
            // The TypedArray is recycled in finally so it is released on both the match path and
            // the error path.
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * The setting defaults to 1, which disables this route. The service is started only on a
     * supported ROM with the target component present. Returns true only when startService did not
     * throw, which tells installFromFile that no intent is needed.
     */
    public static boolean startInstallService(Context context, int i, File file) {
        if (DownloadSettings.getInstance(i).getInt(StringDecoder.decode(""), 1) == 1) {
            return false;
        }
        if ((!RomDetector.isPrimarySupportedRom() && !RomDetector.isSecondarySupportedRom()) || !PackageUtils.hasComponent(context, StringDecoder.decode(""), StringDecoder.decode(""))) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), 0);
        bundle.putInt(StringDecoder.decode(""), 256);
        bundle.putString(StringDecoder.decode(""), file.getPath());
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtras(bundle);
        try {
            context.startService(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passing true lets a download with an unknown version code fall back to checking the APK file
     * itself.
     */
    public static boolean isAlreadyInstalled(Context context, DownloadInfo downloadInfo) {
        return isInstalledVersionMatch(context, downloadInfo, true);
    }

    /**
     * Returns false when the names match, when packageInfo is null, or when no interceptor vetoes.
     * A null expected name never equals the parsed name, so it counts as a mismatch. Event code 8
     * is sent to whichever listener exists.
     */
    public static boolean handlePackageMismatch(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        boolean z = false;
        if (packageInfo != null) {
            if (packageInfo.packageName.equals(downloadInfo.getPackageName())) {
                return false;
            }
            InstallInterceptor settingsCallback = AppDownloadManager.getInstance().getSettingsCallback();
            if (settingsCallback != null) {
                settingsCallback.onEvent(downloadInfo.getId(), 8, downloadInfo.getPackageName(), packageInfo.packageName, "");
                if (settingsCallback.shouldIntercept()) {
                    return true;
                }
            }
            DownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(8, downloadInfo, packageInfo.packageName, "");
                HelperCallback helper = AppDownloadManager.getInstance().getHelperCallback();
                // With a listener present, the veto depends only on whether the helper callback is
                // interceptable and has interception on.
                if ((helper instanceof InterceptableHelperCallback) && ((InterceptableHelperCallback) helper).isInterceptEnabled()) {
                    z = true;
                }
                return z;
            }
        }
        return false;
    }

    /**
     * Stores the APK's version code on the DownloadInfo as a side effect. Returns false when the
     * APK's package is not installed. Example: APK version 100 with installed version 100 gives
     * true when z is false and the setting is off, but false when z is true or the setting equals
     * 1, since those only skip a strictly older APK.
     */
    public static boolean shouldSkipInstall(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo, boolean z) {
        if (packageInfo == null) {
            return false;
        }
        String str = packageInfo.packageName;
        int i = packageInfo.versionCode;
        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(i);
        }
        PackageInfo packageInfo2 = null;
        try {
            packageInfo2 = context.getPackageManager().getPackageInfo(str, getPackageInfoFlags());
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (packageInfo2 == null) {
            return false;
        }
        int i2 = packageInfo2.versionCode;
        if (!z) {
            boolean z2 = false;
            if (downloadInfo != null && DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 0) == 1) {
                if (i < i2) {
                    z2 = true;
                }
                return z2;
            } else if (i <= i2) {
                return true;
            } else {
                return false;
            }
        } else if (i < i2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With the file on disk, returns true only when it parses, names the package str, and exactly
     * matches the installed version code. A null downloadInfo throws inside the try and yields
     * false.
     */
    public static boolean isApkAlreadyInstalled(Context context, DownloadInfo downloadInfo, String str) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            boolean z = true;
            if (file.exists()) {
                String tag = StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(downloadInfo.getName());
                sb.append(StringDecoder.decode(""));
                sb.append(file.length());
                sb.append(StringDecoder.decode(""));
                sb.append(downloadInfo.getUrl());
                Log.e(tag, sb.toString());
                PackageInfo apkPackageInfo = getApkPackageInfo(downloadInfo, file);
                if (apkPackageInfo == null) {
                    return false;
                }
                if (!apkPackageInfo.packageName.equals(str)) {
                    return false;
                }
                int i = apkPackageInfo.versionCode;
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(str, getPackageInfoFlags());
                } catch (PackageManager.NameNotFoundException unused) {
                }
                if (packageInfo == null || i != packageInfo.versionCode) {
                    z = false;
                }
                return z;
            } else if (DownloadSettings.getInstance(downloadInfo.getId()).getBoolean(StringDecoder.decode(""))) {
                String cachedPackageName = DownloadUtils.asStringOr(downloadInfo.getTempCacheData().get(StringDecoder.decode("")), null);
                // A missing cached version defaults to 0, which can only match an installed
                // version code of 0.
                int cachedVersionCode = DownloadUtils.asIntOr(downloadInfo.getTempCacheData().get(StringDecoder.decode("")), 0);
                if (cachedPackageName == null) {
                    return false;
                }
                if (!TextUtils.isEmpty(cachedPackageName)) {
                    if (!cachedPackageName.equals(str)) {
                        return false;
                    }
                    PackageInfo packageInfo2 = null;
                    try {
                        packageInfo2 = context.getPackageManager().getPackageInfo(str, getPackageInfoFlags());
                    } catch (PackageManager.NameNotFoundException unused2) {
                    }
                    if (packageInfo2 == null || cachedVersionCode != packageInfo2.versionCode) {
                        z = false;
                    }
                    return z;
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A version code of 0 or less means unknown. When z is true, the APK file is checked instead.
     * Example: appVersionCode 0 with z false returns true for any installed version of 0 or more,
     * unless the setting requires strictly older.
     */
    public static boolean isInstalledVersionMatch(Context context, DownloadInfo downloadInfo, boolean z) {
        if (downloadInfo == null) {
            return false;
        }
        String packageName = downloadInfo.getPackageName();
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode <= 0 && z) {
            return isInstalledFromFile(context, downloadInfo);
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageInfoFlags());
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (packageInfo == null) {
            return false;
        }
        boolean z2 = false;
        if (DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 0) == 1) {
            if (appVersionCode < packageInfo.versionCode) {
                z2 = true;
            }
            return z2;
        } else if (appVersionCode <= packageInfo.versionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A direct package-name match answers at once. Otherwise a file name is required before the
     * APK or cache check runs.
     */
    public static boolean isTargetPackage(DownloadInfo downloadInfo, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && str.equals(downloadInfo.getPackageName())) {
            return true;
        }
        if (TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        return isApkAlreadyInstalled(DownloaderRegistry.getAppContext(), downloadInfo, str);
    }

    /**
     * Returns false for empty text, invalid JSON or a missing key.
     */
    public static boolean parseBooleanFlag(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            if (new JSONObject(str).optBoolean(StringDecoder.decode(""), false)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the value it stores, so the onContinue callback can set and pass the result in one
     * expression.
     */
    public static int setCallbackResult(int i) {
        callbackResult = i;
        return i;
    }

    /**
     * Uses the same unit search as formatFileSize but formats without a space, with the pattern
     * chosen by the unit label.
     */
    public static String formatSizeShort(long j) {
        long[] jArr = {1099511627776L, 1073741824, 1048576, 1024, 1};
        String[] strArr = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        if (j < 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(strArr[4]);
            return sb.toString();
        }
        String str = null;
        int i = 0;
        while (i < 5) {
            if (j >= jArr[i]) {
                str = formatSizeUnit(j, jArr[i], strArr[i]);
                break;
            }
            i++;
        }
        return str;
    }

    public static String getDefaultDownloadPath() {
        return DownloadUtils.getDefaultSaveDir();
    }

    /**
     * Callers must be on API 26 or later. Importance 3 is NotificationManager.IMPORTANCE_DEFAULT,
     * with sound and badge turned off. The decoded string is returned whether or not creation
     * succeeded.
     */
    @TargetApi(26)
    public static String createNotificationChannel(@NonNull Context context) {
        try {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), 3);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                ((NotificationManager) context.getSystemService(StringDecoder.decode(""))).createNotificationChannel(notificationChannel);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    /**
     * Returns 0 when context, info, path or name is missing, or when parsing fails. A version
     * parsed from the file is stored on the info, so later calls return it without reparsing.
     */
    public static int getCachedVersionCode(Context context, DownloadInfo downloadInfo) {
        int i = 0;
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return 0;
        }
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        try {
            PackageInfo packageInfoFromPath = getPackageInfoFromPath(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            if (packageInfoFromPath != null) {
                i = packageInfoFromPath.versionCode;
                downloadInfo.setAppVersionCode(i);
            }
        } catch (Throwable unused) {
        }
        return i;
    }

    /**
     * The false flag keeps the version-comparison setting in effect for this check.
     */
    public static boolean isPackageOutdated(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        return shouldSkipInstall(context, downloadInfo, packageInfo, false);
    }

    /**
     * The returned 1 means only that the install was queued. The real result is logged later from
     * the background task. The request is rejected with 2, and logged at once, when the info is
     * missing, the mime type does not match, or the file is absent.
     */
    public static int downloadThenInstall(final Context context, final int i, final boolean z) {
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(i);
        if (downloadInfo != null && StringDecoder.decode("").equals(downloadInfo.getMimeType()) && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {
            final File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.exists()) {
                DownloaderRegistry.getMixDefaultDownloadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // This registration happens on the worker thread, just before
                        // installFromFile starts.
                        AppDownloadManager.getInstance().registerReceiverIfNeeded();
                        int result = AppInstallUtils.installFromFile(context, i, z, downloadInfo, file);
                        if (result == 1 && AppDownloadManager.getInstance().getAppInfoProvider() != null) {
                            AppDownloadManager.getInstance().getAppInfoProvider().onInstallStarted(downloadInfo, null);
                        }
                        AppInstallUtils.reportInstallResult(downloadInfo, z, result);
                    }
                });
                return 1;
            }
        }
        sendInstallResultEvent(downloadInfo, z, 2);
        return 2;
    }

    /**
     * Logs nothing for a null info. A JSON put failure is printed and the partly filled object is
     * still logged. The first field is 1 when z is true and 2 when it is false.
     */
    public static void sendInstallResultEvent(DownloadInfo downloadInfo, boolean z, int i) {
        if (downloadInfo != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(StringDecoder.decode(""), z ? 1 : 2);
                jSONObject.put(StringDecoder.decode(""), i);
                jSONObject.put(StringDecoder.decode(""), downloadInfo.getFilePackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DownloaderRegistry.getDownloadLogger().logEvent(downloadInfo.getId(), StringDecoder.decode(""), jSONObject);
        }
    }

    /**
     * True when the first key is true, or when the second key is explicitly false (it defaults to
     * true). Example: an empty object {} gives false || !true, which is false.
     */
    public static boolean isSilentInstallAllowed(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            return jSONObject.optBoolean(StringDecoder.decode(""), false) || !jSONObject.optBoolean(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called from the reserve callback's continuation, so deferred installs take the same path as
     * direct ones.
     */
    public static int tryInstall(Context context, int i, boolean z) {
        return installDownloadedApk(context, i, z);
    }

    /**
     * Holds exactly two decoded entries, sized up front to match.
     */
    public static List<String> getSupportedMimeTypes() {
        List<String> arrayList = new ArrayList<>(2);
        arrayList.add(StringDecoder.decode(""));
        arrayList.add(StringDecoder.decode(""));
        return arrayList;
    }

    /**
     * Returns false when context, info, path or name is missing, or when the file cannot be
     * parsed. Otherwise it applies the same version rule as isPackageOutdated.
     */
    public static boolean isInstalledFromFile(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        return isPackageOutdated(context, downloadInfo, getPackageInfoFromPath(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName()));
    }

    /**
     * True only for a non-empty string equal to the decoded constant.
     */
    public static boolean isBlankFileName(String str) {
        return !TextUtils.isEmpty(str) && str.equals(StringDecoder.decode(""));
    }

    /**
     * When its setting equals 1, the download's notification is removed first. Any activity held
     * by UnknownSourceManager is then finished. When the other setting is on,
     * UnknownSourceManager's flow runs instead and its code is returned; otherwise the file
     * install is queued.
     */
    public static int installDownloadedApk(Context context, int i, boolean z) {
        if (DownloadSettings.getInstance(i).getInt(StringDecoder.decode("")) == 1) {
            DownloadNotificationManager.getInstance().removeAndCancel(i);
        }
        finishActivity(UnknownSourceManager.getInstance().takeActivity());
        if (DownloadSettings.getInstance(i).getInt(StringDecoder.decode(""), 0) == 1) {
            return UnknownSourceManager.getInstance().show(context, i, z);
        }
        return downloadThenInstall(context, i, z);
    }

    /**
     * Returns null for empty text or text that is not a valid JSON object.
     */
    public static JSONObject parseJsonObject(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str);
            } catch (Throwable unused) {
            }
        }
        return null;
    }
}
