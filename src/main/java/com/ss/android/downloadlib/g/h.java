package com.ss.android.downloadlib.g;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.download.api.util.UriUtils;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.MarketCheckResult;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.Logger;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.start.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;
import com.ss.android.socialbase.appdownloader.environment.DownloadRuleChecker;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public static final String a_4;

    static {
        a_4 = "";
    }

    public static Intent a(Context context, DownloadAdBase downloadAdBase, String packageName,
            int type, String openUrl) {
        if (downloadAdBase.isAd() && downloadAdBase.toDownloadController() != null && downloadAdBase.toDownloadController().getDownloadMode() == 2
                && downloadAdBase.toDownloadModel() != null
                && SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1) {
            String logExtraValue = DownloadHelper.getLogExtraValue(downloadAdBase.toDownloadModel());
            String logExtraString = DownloadHelper.getLogExtraString(downloadAdBase.toDownloadModel());
            Intent intent = new Intent();
            intent.setClassName(packageName, StringDecoder.decode(""));
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (!TextUtils.isEmpty(logExtraValue) && info != null) {
                intent.putExtra(StringDecoder.decode(""), logExtraValue);
                if (!(context instanceof Activity)) {
                    intent.setFlags(268435456);
                }
                if (!TextUtils.isEmpty(logExtraString)) {
                    intent.putExtra(StringDecoder.decode(""), logExtraString);
                }
                if (type == 2 && !TextUtils.isEmpty(openUrl)) {
                    intent.putExtra(StringDecoder.decode(""), openUrl);
                }
                return intent;
            }
        }
        return null;
    }

    public static MarketCheckResult a(Context context, Intent intent,
            DownloadAdBase downloadAdBase, boolean isJumpIntent, String openUrl) {
        if (context == null) {
            context = AdGlobals.getContext();
        }
        if (AdHelper.canOpenIntent(context, intent)) {
            if (AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 0
                    && AdGlobals.getAppStatusChecker() != null
                    && AdGlobals.getAppStatusChecker().isAppInBackground() && Build.VERSION.SDK_INT >= 26
                    && downloadAdBase.isEnableNewActivity() && !isJumpIntent) {
                TTDelegateActivity.startOpenUrl(openUrl, downloadAdBase);
                return new MarketCheckResult(1);
            }
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
                Logger logger = Logger.getInstance();
                if (isJumpIntent) {
                    logger.logError(a_4, StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + exception.getMessage());
                    return new MarketCheckResult(9);
                }
                logger.logError(a_4, StringDecoder.decode(""),
                        StringDecoder.decode("") + exception.getMessage());
                return new MarketCheckResult(2);
            }
            return new MarketCheckResult(1);
        }
        return new MarketCheckResult(2, 24);
    }

    public static MarketCheckResult a(Context context, Uri uri) {
        if (!RomDetector.isRomMatchThird()
                && (context == null || uri == null || !StringDecoder.decode("").equals(uri.getScheme()))) {
            return new MarketCheckResult(6, 12);
        }
        try {
            String marketPackage = RomDetector.getMarketPackage();
            Intent intent;
            if (RomDetector.isBrandOrManufacturerMatch()
                    && (TextUtils.isEmpty(marketPackage) || !AdHelper.isInstalled(context, marketPackage))) {
                marketPackage = StringDecoder.decode("");
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(StringDecoder.decode(""));
                intent = new Intent(StringDecoder.decode(""), builder.build());
            } else {
                intent = new Intent(StringDecoder.decode(""), uri);
            }
            if (!AdHelper.canOpenIntent(context, intent)) {
                return new MarketCheckResult(6, 13);
            }
            if (AdHelper.isInstalled(context, marketPackage) && !RomDetector.isRomMatchOther()) {
                intent.setPackage(marketPackage);
            }
            if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                intent.addFlags(335544320);
            } else if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            if (DownloadSettings.getDefault().getInt(StringDecoder.decode("")) == 1) {
                DownloadLogger.getInstance().check(false, StringDecoder.decode(""));
                return new MarketCheckResult(6, 25);
            }
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return new MarketCheckResult(5);
        } catch (Exception exception) {
            return new MarketCheckResult(6, 14);
        }
    }

    public static MarketCheckResult a(Context context, Uri uri,
            AdDownloadWrapper adDownloadWrapper) {
        if (context != null && UriUtils.isSupportedScheme(uri)) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                if (!AdHelper.canOpenIntent(context, intent)) {
                    return new MarketCheckResult(6, 13);
                }
                String marketPackage = RomDetector.getMarketPackage();
                if (AdHelper.isInstalled(context, marketPackage)) {
                    intent.setPackage(marketPackage);
                }
                intent.addFlags(335544320);
                if (DownloadSettings.getDefault().getInt(StringDecoder.decode("")) == 1
                        && StringDecoder.decode("").equals(AdGlobals.getAppInfo().appName)) {
                    DownloadLogger.getInstance().check(false, StringDecoder.decode(""));
                    return new MarketCheckResult(6, 25);
                }
                intent.putExtra(StringDecoder.decode(""), true);
                long delay = AdGlobals.getSettings()
                        .optLong(StringDecoder.decode(""), 1000L);
                if (delay > 0L && adDownloadWrapper != null && DownloadCache.getInstance().getAdModel(adDownloadWrapper.id) != null
                        && !DownloadCache.getInstance().getAdModel(adDownloadWrapper.id).isMarketJumped()) {
                    DownloadCompleteHandler.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AdGlobals.getDialogFactory()
                                    .showToast(8, AdGlobals.getContext(), null,
                                    StringDecoder.decode(""), null, 0);
                        }
                    });
                }
                // The market is opened after the configured delay
                TaskScheduler.getInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, delay);
                return new MarketCheckResult(5);
            } catch (Exception exception) {
                return new MarketCheckResult(6, 14);
            }
        }
        return new MarketCheckResult(6, 12);
    }

    public static MarketCheckResult a(Context context,
            AdDownloadWrapper adDownloadWrapper, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (RomDetector.isRomMatchOther()
                    && AdHelper.isInstalled(context, StringDecoder.decode(""))) {
                return d(context, packageName);
            }
            if (adDownloadWrapper.model.isAd() && adDownloadWrapper.controller.enableAM()) {
                JSONArray jumpRules = AdGlobals.getSettings()
                        .optJSONArray(StringDecoder.decode(""));
                if (RomDetector.isRomMatchFifth() && DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                    return b(context, adDownloadWrapper, packageName);
                }
                if (RomDetector.isTargetRom() && DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                    d(context, adDownloadWrapper, packageName);
                    return new MarketCheckResult(7, StringDecoder.decode(""));
                }
                if (RomDetector.checkCurrentRom() && DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                    g(context, adDownloadWrapper, packageName);
                    return new MarketCheckResult(7, StringDecoder.decode(""));
                }
                if (RomDetector.isRomMatchFifth() && DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                    DownloadController controller = adDownloadWrapper.controller;
                    if (controller instanceof AdDownloadController
                            && ((AdDownloadController) controller).enableOppoAutoDownload()) {
                        return c(context, adDownloadWrapper, packageName);
                    }
                }
                if (RomDetector.checkCurrentRom() && DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))
                        && AdHelper.compareVersions(AdHelper.getInstalledVersionName(context, StringDecoder.decode("")), StringDecoder.decode("")) >= 0) {
                    h(context, adDownloadWrapper, packageName);
                    return new MarketCheckResult(7, StringDecoder.decode(""));
                }
                if (!RomDetector.isPrimarySupportedRom() && !RomDetector.isSecondarySupportedRom()
                        || !DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                    if (!RomDetector.isPrimarySupportedRom()
                            && !RomDetector.isSecondarySupportedRom()
                            || !DownloadRuleChecker.containsRuleValue(jumpRules, StringDecoder.decode(""))) {
                        return a(context, Uri.parse(StringDecoder.decode("") + packageName));
                    }
                    f(context, adDownloadWrapper, packageName);
                    return new MarketCheckResult(7, StringDecoder.decode(""));
                }
                e(context, adDownloadWrapper, packageName);
                return new MarketCheckResult(7, StringDecoder.decode(""));
            }
            return a(context, Uri.parse(StringDecoder.decode("") + packageName));
        }
        return new MarketCheckResult(6, 11);
    }

    public static MarketCheckResult a(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (RomDetector.isRomMatchOther()
                    && AdHelper.isInstalled(context, StringDecoder.decode(""))) {
                return d(context, packageName);
            }
            return a(context, UriUtils.buildUri(packageName));
        }
        return new MarketCheckResult(6, 11);
    }

    public static MarketCheckResult a(Context context, String packageName,
            DownloadAdBase downloadAdBase) {
        Intent jumpIntent = a(context, downloadAdBase, packageName, 1, null);
        if (jumpIntent != null) {
            Logger.getInstance().logDebug(a_4, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            MarketCheckResult result = a(jumpIntent, true, context, packageName,
                    downloadAdBase);
            if (result.getStatus() == 3) {
                return result;
            }
        }
        Intent launchIntent = AdHelper.getLaunchIntent(context, packageName);
        if (launchIntent == null) {
            return new MarketCheckResult(4, 22);
        }
        return a(launchIntent, false, context, packageName, downloadAdBase);
    }

    public static MarketCheckResult a(Intent intent, boolean isJumpIntent, Context context,
            String packageName, DownloadAdBase downloadAdBase) {
        if (Build.VERSION.SDK_INT >= 26
                && AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 1
                && AdGlobals.getAppStatusChecker() != null
                && AdGlobals.getAppStatusChecker().isAppInBackground() && downloadAdBase.isEnableNewActivity() && !isJumpIntent) {
            TTDelegateActivity.startOpenUrlFromAd(packageName, downloadAdBase);
            return new MarketCheckResult(3);
        }
        intent.putExtra(StringDecoder.decode(""), true);
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            if (isJumpIntent) {
                Logger.getInstance().logError(a_4, StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + exception.getMessage());
                return new MarketCheckResult(8, 23);
            }
            Logger.getInstance().logError(a_4, StringDecoder.decode(""),
                    StringDecoder.decode("") + exception.getMessage());
            return new MarketCheckResult(4, 23);
        }
        return new MarketCheckResult(3);
    }

    public static MarketCheckResult a(@NonNull AdDownloadInfo downloadInfo,
            String openUrl, String packageName) {
        MarketCheckResult result = b(openUrl, downloadInfo);
        if (!DownloadEventHandler.isDownloadReady(downloadInfo)) {
            return result;
        }
        return result.getStatus() == 2 ? a(packageName, downloadInfo) : result;
    }

    public static MarketCheckResult a(String packageName,
            DownloadAdBase downloadAdBase) {
        return a(AdGlobals.getContext(), packageName, downloadAdBase);
    }

    public static String a(String content) {
        return c(content);
    }

    public static void a(@NonNull Activity activity, String packageName, long id) {
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = AdGlobals.getSettings();
        String configKey = config.optString(StringDecoder.decode(""));
        String firstPart = ConfigValueResolver.resolve(
                config.optString(StringDecoder.decode("")), configKey);
        String secondPart = ConfigValueResolver.resolve(
                config.optString(StringDecoder.decode("")), configKey);
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(firstPart) && !TextUtils.isEmpty(secondPart)) {
            builder.append(packageName);
            builder.append(StringDecoder.decode(""));
            builder.append(firstPart);
            builder.append(StringDecoder.decode(""));
            builder.append(secondPart);
        }
        if (c(activity, Uri.parse(builder.toString()))) {
            b(adDownloadWrapper, eventExtra, -1, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.dispatchWithResult(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void a(@NonNull Activity activity, String packageName, long id, String queryValue) {
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = AdGlobals.getSettings();
        String configKey = config.optString(StringDecoder.decode(""));
        String queryKey = ConfigValueResolver.resolve(
                config.optString(StringDecoder.decode("")), configKey);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode("")).authority(StringDecoder.decode(""))
                .appendQueryParameter(StringDecoder.decode(""), packageName);
        if (!TextUtils.isEmpty(queryKey)) {
            builder.appendQueryParameter(queryKey, queryValue);
        }
        if (a(activity, builder.build())) {
            b(adDownloadWrapper, eventExtra, -1, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.dispatchWithResult(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void a(@NonNull Activity activity, String packageName, long id, String extraJson,
            String eventJson) {
        JSONObject eventExtra;
        try {
            eventExtra = new JSONObject(eventJson);
        } catch (JSONException exception) {
            eventExtra = new JSONObject();
        }
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        try {
            JSONObject config = AdGlobals.getSettings();
            String configKey = config.optString(StringDecoder.decode(""));
            boolean supported = DownloadRuleChecker.setContextField(config, activity,
                    ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey));
            HashMap extras = AdHelper.toStringMap(new JSONObject(extraJson));
            if (supported && !extras.isEmpty() && a(activity, packageName, extras)) {
                b(adDownloadWrapper, eventExtra, -1, 5, StringDecoder.decode("") + packageName);
                DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            } else {
                b(adDownloadWrapper, eventExtra, supported ? extras.isEmpty() ? 1 : 2 : 3, 5,
                        StringDecoder.decode("") + packageName);
                DownloadEventHandler.dispatchWithResult(a((Context) activity,
                        Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            }
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(AdGlobals.getContext(),
                    Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 4, 5, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName, String extra) {
        b(context, adDownloadWrapper, packageName, extra);
    }

    public static void a(Context context, String packageName, long id, String targetPackage,
            boolean appendPackage) {
        JSONObject eventExtra = new JSONObject();
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        try {
            JSONObject config = AdGlobals.getSettings();
            String configKey = config.optString(StringDecoder.decode(""));
            String part1 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String part2 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String part3 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String part4 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String part5 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String part6 = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            StringBuilder builder = new StringBuilder(String.format(StringDecoder.decode("")));
            builder.append(part1);
            builder.append(part2);
            builder.append(part3);
            builder.append(part4);
            builder.append(part5);
            builder.append(part6);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(targetPackage);
            if (appendPackage) {
                builder.append(StringDecoder.decode("") + packageName);
                builder.append(StringDecoder.decode(""));
            } else {
                intent.addFlags(335544320);
            }
            AdHelper.put(eventExtra, StringDecoder.decode(""), Boolean.valueOf(appendPackage));
            intent.setData(Uri.parse(builder.toString()));
            intent.putExtra(StringDecoder.decode(""), true);
            long delay = AdGlobals.getSettings()
                    .optLong(StringDecoder.decode(""), 1000L);
            if (delay > 0L) {
                DownloadCompleteHandler.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdGlobals.getDialogFactory()
                                .showToast(12, AdGlobals.getContext(), null,
                                StringDecoder.decode(""), null, 0);
                    }
                });
            }
            TaskScheduler.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delay);
            if (DownloadCache.getInstance().getAdModel(adDownloadWrapper.id) != null) {
                DownloadCache.getInstance().getAdModel(adDownloadWrapper.id).setMarketJumped(true);
            }
            DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, -1, 7, builder.toString());
        } catch (Exception exception) {
            AdDownloadInfo downloadInfo = DownloadCache.getInstance().getAdModel(adDownloadWrapper.id);
            if (downloadInfo != null) {
                downloadInfo.setMarketJumped(false);
            }
            DownloadEventHandler.dispatchWithResult(a(AdGlobals.getContext(),
                    Uri.parse(StringDecoder.decode("") + packageName), adDownloadWrapper), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 2, 7, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, String packageName, long id, boolean appendSuffix) {
        JSONObject eventExtra = new JSONObject();
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        try {
            JSONObject config = AdGlobals.getSettings();
            String configKey = config.optString(StringDecoder.decode(""));
            String uriFormat = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String checkValue = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String formatArg = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            boolean supported = DownloadRuleChecker.setContextField(config, context, checkValue);
            StringBuilder builder = new StringBuilder(String.format(uriFormat, packageName, formatArg, checkValue));
            Intent intent = new Intent(StringDecoder.decode(""));
            String marketPackage = RomDetector.getMarketPackage();
            if (AdHelper.isInstalled(context, marketPackage)) {
                intent.setPackage(marketPackage);
            }
            if (appendSuffix) {
                builder.append(ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey));
            } else {
                intent.addFlags(335544320);
            }
            AdHelper.put(eventExtra, StringDecoder.decode(""), Boolean.valueOf(supported));
            AdHelper.put(eventExtra, StringDecoder.decode(""), Boolean.valueOf(appendSuffix));
            intent.setData(Uri.parse(builder.toString()));
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            if (supported) {
                b(adDownloadWrapper, eventExtra, -1, 3, builder.toString());
            } else {
                b(adDownloadWrapper, eventExtra, 3, 3, builder.toString());
            }
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(AdGlobals.getContext(),
                    Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 2, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, String packageName, String response,
            AdDownloadWrapper adDownloadWrapper, JSONObject eventExtra) {
        b(context, packageName, response, adDownloadWrapper, eventExtra);
    }

    public static void a(AdDownloadWrapper adDownloadWrapper, JSONObject eventExtra,
            int result, int type, String content) {
        b(adDownloadWrapper, eventExtra, result, type, content);
    }

    public static boolean a(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = RomDetector.getMarketPackage();
        if (AdHelper.isInstalled(AdGlobals.getContext(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (AdHelper.canOpenIntent(AdGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                DownloadLogger.getInstance().logException(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean a(@NonNull Activity activity, @NonNull String packageName,
            @NonNull HashMap<String, String> extras) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), extras);
        String marketPackage = RomDetector.getMarketPackage();
        if (AdHelper.isInstalled(AdGlobals.getContext(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (AdHelper.canOpenIntent(AdGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                DownloadLogger.getInstance().logException(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean a(Context context, AdDownloadWrapper adDownloadWrapper,
            String marketUri, JSONObject eventExtra, boolean report, int reportType) {
        AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(adDownloadWrapper.getPriority()));
        AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
        MarketCheckResult result = a(context, Uri.parse(marketUri));
        String eventName = AdHelper.join(new String[]{result.getTag(), StringDecoder.decode("")});
        int resultType = result.getStatus();
        if (resultType != 5) {
            if (resultType == 6) {
                AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(result.getErrorCode()));
                AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(adDownloadWrapper.getPriority()));
                AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
                return false;
            }
            if (resultType != 7) {
                return false;
            }
        } else {
            DownloadEventHandler.startDownloadTask(eventName, eventExtra, adDownloadWrapper, true);
        }
        if (report) {
            AdEventLogger.getInstance().sendClickEvent(adDownloadWrapper.id, reportType);
        }
        return true;
    }

    public static MarketCheckResult b(Context context,
            AdDownloadWrapper adDownloadWrapper, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), adDownloadWrapper.id);
        intent.putExtra(StringDecoder.decode(""), true);
        JSONObject eventExtra = new JSONObject();
        try {
            context.startActivity(intent);
            return new MarketCheckResult(7, StringDecoder.decode(""));
        } catch (Throwable throwable) {
            b(adDownloadWrapper, eventExtra, 1, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            return a(context, Uri.parse(StringDecoder.decode("") + packageName));
        }
    }

    public static MarketCheckResult b(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new MarketCheckResult(4, 11);
        }
        if (context == null) {
            context = AdGlobals.getContext();
        }
        Intent intent = AdHelper.getLaunchIntent(context, packageName);
        if (intent == null) {
            return new MarketCheckResult(4, 22);
        }
        intent.putExtra(StringDecoder.decode(""), true);
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            return new MarketCheckResult(4, 23);
        }
        return new MarketCheckResult(3);
    }

    public static MarketCheckResult b(String openUrl,
            DownloadAdBase downloadAdBase) {
        if (TextUtils.isEmpty(openUrl)) {
            return new MarketCheckResult(2, 21);
        }
        Context context = AdGlobals.getContext();
        Intent intent = null;
        String packageName = downloadAdBase.toDownloadModel().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            Logger.getInstance().logDebug(a_4, StringDecoder.decode(""), StringDecoder.decode(""));
            intent = a(context, downloadAdBase, packageName, 2, openUrl);
            if (intent != null) {
                MarketCheckResult result = a(context, intent, downloadAdBase, true, openUrl);
                if (result.getStatus() == 1) {
                    return result;
                }
            }
        }
        if (intent == null) {
            intent = new Intent(StringDecoder.decode(""));
        }
        intent.setData(Uri.parse(openUrl));
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), openUrl);
        intent.putExtra(StringDecoder.decode(""), true);
        if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
            intent.addFlags(67108864);
        }
        return a(context, intent, downloadAdBase, false, openUrl);
    }

    public static String b(String uri) {
        return d(uri);
    }

    public static void b(@NonNull Activity activity, String packageName, long id, String queryValue) {
        AdDownloadWrapper adDownloadWrapper =
                DownloadCache.getInstance().getDownloadBundle(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = AdGlobals.getSettings();
        String configKey = config.optString(StringDecoder.decode(""));
        String queryKey = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
        String extraKey = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
        String extraValue = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode("")).authority(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(queryKey)) {
            builder.appendQueryParameter(queryKey, queryValue);
        }
        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {
            builder.appendQueryParameter(extraKey, extraValue);
        }
        if (b(activity, builder.build())) {
            b(adDownloadWrapper, eventExtra, -1, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.startDownloadTask(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            DownloadEventHandler.dispatchWithResult(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void b(Context context, @NonNull AdDownloadWrapper adDownloadWrapper,
            @NonNull String packageName, @NonNull String extra) {
        JSONObject eventExtra = new JSONObject();
        try {
            TTDelegateActivity.startLinkDialog(packageName, adDownloadWrapper.id, extra);
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 12, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void b(Context context, String packageName, String response,
            @NonNull AdDownloadWrapper adDownloadWrapper, @NonNull JSONObject eventExtra) {
        AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(5));
        try {
            String value = ConfigValueResolver.resolve(
                    new JSONObject(response).optString(StringDecoder.decode("")));
            if (!TextUtils.isEmpty(value)) {
                TTDelegateActivity.startWithJsonExtra(packageName, adDownloadWrapper.id, value, eventExtra);
            } else {
                DownloadEventHandler.dispatchWithResult(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                        adDownloadWrapper, true);
                b(adDownloadWrapper, eventExtra, 5, 5, StringDecoder.decode("") + packageName);
            }
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 6, 5, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    /**
     * Adds the result fields and the market's version to the extra and sends the event.
     */
    public static void b(AdDownloadWrapper adDownloadWrapper, JSONObject eventExtra,
            int result, int type, String content) {
        StringDecoder.decode("");
        AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(result));
        AdHelper.put(eventExtra, StringDecoder.decode(""), Integer.valueOf(type));
        AdHelper.put(eventExtra, StringDecoder.decode(""), content);
        AdHelper.put(eventExtra, RomDetector.getMarketPackage(),
                Integer.valueOf(AdHelper.getInstalledVersionCode(AdGlobals.getContext(),
                RomDetector.getMarketPackage())));
        AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
    }

    public static boolean b(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = RomDetector.getMarketPackage();
        if (AdHelper.isInstalled(AdGlobals.getContext(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (AdHelper.canOpenIntent(AdGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                DownloadLogger.getInstance().logException(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static MarketCheckResult c(Context context,
            AdDownloadWrapper adDownloadWrapper, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), adDownloadWrapper.id);
        StringBuilder builder;
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            String extraValue = "";
            if (!AdHelper.isInstalled(context, StringDecoder.decode(""))) {
                extraValue = "";
                if (!AdHelper.isInstalled(context, StringDecoder.decode(""))) {
                    builder = new StringBuilder();
                    return a(context,
                            Uri.parse(builder.append(StringDecoder.decode("")).append(packageName).toString()));
                }
            }
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(extraValue));
        }
        intent.putExtra(StringDecoder.decode(""), true);
        JSONObject eventExtra = new JSONObject();
        try {
            context.startActivity(intent);
            return new MarketCheckResult(7, StringDecoder.decode(""));
        } catch (Throwable throwable) {
            b(adDownloadWrapper, eventExtra, 1, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            builder = new StringBuilder();
        }
        return a(context, Uri.parse(builder.append(StringDecoder.decode("")).append(packageName).toString()));
    }

    /**
     * Finds the first match in the content and returns the value cut out of the matching entry, or null.
     */
    public static String c(String content) {
        Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(content);
        String match;
        if (matcher.find()) {
            match = matcher.group();
        } else {
            match = "";
        }
        if (!match.equals(null) && match.length() > 0) {
            for (String entry : match.split(StringDecoder.decode(""))) {
                if (entry.startsWith(StringDecoder.decode(""))) {
                    for (String attribute : entry.split(StringDecoder.decode(""))) {
                        if (attribute.startsWith(StringDecoder.decode(""))) {
                            return attribute.substring(7, attribute.length() - 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean c(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = RomDetector.getMarketPackage();
        if (AdHelper.isInstalled(AdGlobals.getContext(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (AdHelper.canOpenIntent(AdGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                DownloadLogger.getInstance().logException(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean c(Context context, String openUrl) {
        if (context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(uri);
            intent.addFlags(268435456);
            intent.putExtra(StringDecoder.decode(""), openUrl);
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static MarketCheckResult d(@NonNull Context context, @NonNull String packageName) {
        try {
            Uri uri = Uri.parse(StringDecoder.decode("")
                    + packageName);
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return new MarketCheckResult(5);
        } catch (Exception exception) {
            return new MarketCheckResult(6, 14);
        }
    }

    /**
     * Returns the last path segment of the URI, or null if it has none.
     */
    public static String d(String uri) {
        List<String> pathSegments = Uri.parse(uri).getPathSegments();
        if (pathSegments.size() > 0) {
            return pathSegments.get(pathSegments.size() - 1);
        }
        return null;
    }

    public static void d(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName) {
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DownloadEventHandler.dispatchWithResult(h.a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                        adDownloadWrapper, true);
                JSONObject eventExtra = new JSONObject();
                try {
                    JSONObject config = AdGlobals.getSettings();
                    Thread.sleep(config.optInt(StringDecoder.decode(""), 1000));
                    com.ss.android.downloadlib.a.a.a.a().a(context, true);
                    com.ss.android.downloadlib.a.a.b record = new com.ss.android.downloadlib.a.a.b();
                    record.a = 1;
                    record.b = 0;
                    String configKey = config.optString(StringDecoder.decode(""));
                    String format = ConfigValueResolver.resolve(
                            config.optString(StringDecoder.decode("")), configKey);
                    record.c = String.format(format, packageName);
                    com.ss.android.downloadlib.a.a.a.a().a(record, null);
                    com.ss.android.downloadlib.a.a.a.a().b();
                    h.a(adDownloadWrapper, eventExtra, -1, 2, String.format(format, packageName));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    h.a(adDownloadWrapper, eventExtra, 1, 2, StringDecoder.decode("") + packageName);
                }
            }
        });
    }

    public static void e(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName) {
        TaskScheduler.getInstance().execute(new h$6(packageName, context, adDownloadWrapper));
    }

    public static void f(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName) {
        JSONObject eventExtra = new JSONObject();
        try {
            TTDelegateActivity.startNotifyDialog(packageName, adDownloadWrapper.id);
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 13, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void g(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName) {
        TaskScheduler.getInstance().execute(new h$7(packageName, context, adDownloadWrapper));
    }

    public static void h(Context context, AdDownloadWrapper adDownloadWrapper,
            String packageName) {
        JSONObject eventExtra = new JSONObject();
        String extra = StringDecoder.decode("");
        try {
            TTDelegateActivity.startFileDialog(packageName, adDownloadWrapper.id, extra);
        } catch (Exception exception) {
            DownloadEventHandler.dispatchWithResult(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 9, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }
}
