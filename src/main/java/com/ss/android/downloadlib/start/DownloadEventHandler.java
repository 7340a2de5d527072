/*
 * Turns ad clicks and direct download requests into a series of analytics events plus one of
 * several start paths, chosen by the status in a MarketCheckResult from h.a or h.b. The click
 * entry points (onAdClick, handleDownloadClick, handleDeepLink) call h.b with an open URL, retry
 * with h.a on the package name when the status is 2, and then send status 1 to startAndLog, 3 to
 * startAndLogAlt and 4 to reportAndStart. handleDownloadDirect and dispatchWithResult instead send
 * status 5 to startDownloadTask and status 6 to an error event. The start paths either call the
 * global downloader at once or, when a settings bit is set, wait on ForegroundDelayHelper and
 * report its result. One params JSONObject is passed along and extended by every helper on the
 * path, so its keys accumulate from the entry point onward.
 */
package com.ss.android.downloadlib.start;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.MarketCheckResult;
import com.ss.android.downloadlib.analytics.AdEventJson;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.g.h;
import com.ss.android.downloadlib.analytics.Logger;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.event.AdEventStore;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.DownloadScheduler;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadEventHandler {

    /**
     * Passed as the first argument to every Logger.logDebug call in startDownloadTask.
     */
    public static final String EMPTY = "";

    /**
     * The open URL always comes from getOpenUrl2 here, while handleDownloadClick uses it only when
     * an app setting allows it; otherwise the two methods follow the same steps.
     */
    public static void onAdClick(@NonNull AdDownloadInfo info) {
        String fallbackUrl = info.getOpenUrl2();
        JSONObject params = AdEventJson.putAdExtra(new JSONObject(), info);
        AdHelper.put(params, StringDecoder.decode(""), StringDecoder.decode(""));

        // The click event is sent before any status check, so it is recorded even when no start
        // path runs afterwards.
        AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), params, info);

        MarketCheckResult checkResult = h.b(fallbackUrl, info);
        // Status 2 replaces the first result with a second lookup by package name; the extra
        // logAndWait event is sent only when an open URL existed, but the retry happens either
        // way.
        if (checkResult.getStatus() == 2) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
                logAndWait(
                        StringDecoder.decode(""), checkResult, params, info);
            }
            checkResult = h.a(AdGlobals.getContext(),
                    info.getPackageName(), info);
        }

        // The status checked here may come from the retry, so a second status 2, like any unlisted
        // value, only writes an info line and starts nothing.
        switch (checkResult.getStatus()) {
            case 1:
                startAndLog(
                        StringDecoder.decode(""), params, info);
                break;
            case 3:
                startAndLogAlt(
                        StringDecoder.decode(""), params, info);
                break;
            case 4:
                reportAndStart(
                        StringDecoder.decode(""), checkResult, params, info);
                break;
            default:
                DownloadLogger.getInstance()
                        .info(StringDecoder.decode(""));
        }
    }

    /**
     * Adds the event name, the result's error code and the ad's priority to params, then sends a
     * single event; it starts no download.
     */
    public static void logAndWait(String event, @NonNull MarketCheckResult result,
                                  @NonNull JSONObject params, @NonNull DownloadAdBase adBase) {
        AdHelper.put(params, StringDecoder.decode(""), event);

        AdHelper.put(params, StringDecoder.decode(""), result.getErrorCode());
        AdHelper.put(params, StringDecoder.decode(""), adBase.getPriority());
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                params, adBase);
    }

    /**
     * Writes the same three fields as logAndWait but sends them under its own event name; it
     * starts nothing either.
     */
    public static void reportAndStart(String event, @NonNull MarketCheckResult result,
                                      @NonNull JSONObject params, @NonNull DownloadAdBase adBase) {

        AdHelper.put(params, StringDecoder.decode(""), event);

        AdHelper.put(params, StringDecoder.decode(""), result.getErrorCode());
        AdHelper.put(params, StringDecoder.decode(""), adBase.getPriority());
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                params, adBase);
    }

    /**
     * Logs the event with its priority, then continues only for one of four accepted event names;
     * for any other name the method ends after that one event.
     */
    public static void startAndLog(String event,
                                   @NonNull final JSONObject params, @NonNull final DownloadAdBase adBase) {
        AdHelper.put(params, StringDecoder.decode(""), event);

        AdHelper.put(params, StringDecoder.decode(""), adBase.getPriority());
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                params, adBase);
        // Matches the event against the known market-jump events
        int eventIndex;
        // The hashCode cases are only a quick filter; equals confirms the match, so a different
        // string with a colliding hash still gets -1.
        switch (event.hashCode()) {
            case -1721882089:
                eventIndex = event.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -1374618233:
                eventIndex = event.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case -129544387:
                eventIndex = event.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 829750366:
                eventIndex = event.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            default:
                eventIndex = -1;
                break;
        }
        // Only whether a match was found matters; the index value itself chooses nothing below.
        if (eventIndex >= 0) {
            // Bit 0 of this setting picks the deferred path: a value of 5 (binary 101) defers,
            // while 4 (binary 100) starts the download at once.
            int callback = AdGlobals.getSettings().optInt(StringDecoder.decode(""));
            if ((callback & 1) != 0) {
                AdHelper.put(params, StringDecoder.decode(""), 1);
                // The wait is ForegroundDelayHelper's fixed 5000 ms; an event is sent for either
                // result, and only a true result also notifies the event listener with code 0.
                ForegroundDelayHelper.getInstance().scheduleCallback(
                        result -> {
                            AdEventLogger.getInstance().sendAdEventWithDetails(
                                    StringDecoder.decode(result ? "" : ""),
                                    params, adBase);
                            if (result) {
                                AdGlobals.getEventListener().onEvent(AdGlobals.getContext(),
                                        adBase.toDownloadModel(),
                                        adBase.toDownloadController(),
                                        adBase.toDownloadEventConfig(),
                                        adBase.getPackageName(),
                                        0);
                            }
                        });
            } else {
                // The direct path hands the event name to the downloader as its last argument and
                // sends no result event.
                AdGlobals.getDownloader().startDownload(
                        AdGlobals.getContext(),
                        adBase.toDownloadModel(),
                        adBase.toDownloadController(),
                        adBase.toDownloadEventConfig(),
                        adBase.getPackageName(),
                        event);
            }
        }
    }

    /**
     * Follows the same steps as startAndLog, with the same deferred and direct branches; only the
     * four event names accepted by the switch differ.
     */
    public static void startAndLogAlt(String event,
                                      @NonNull final JSONObject params, @NonNull final DownloadAdBase adBase) {

        AdHelper.put(params, StringDecoder.decode(""), event);

        AdHelper.put(params, StringDecoder.decode(""), adBase.getPriority());
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                params, adBase);
        // Matches the event against the known market-jump events
        int eventIndex;
        switch (event.hashCode()) {
            case -1282070764:
                eventIndex = event.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case -441514770:
                eventIndex = event.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -185950114:
                eventIndex = event.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 368401333:
                eventIndex = event.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            default:
                eventIndex = -1;
                break;
        }
        if (eventIndex >= 0) {
            int callback = AdGlobals.getSettings().optInt(StringDecoder.decode(""));
            if ((callback & 1) != 0) {
                AdHelper.put(params, StringDecoder.decode(""), 1);
                ForegroundDelayHelper.getInstance().scheduleCallback(
                        result -> {
                            AdEventLogger.getInstance().sendAdEventWithDetails(
                                    StringDecoder.decode(result ? "" : ""),
                                    params, adBase);
                            if (result) {
                                AdGlobals.getEventListener().onEvent(AdGlobals.getContext(),
                                        adBase.toDownloadModel(),
                                        adBase.toDownloadController(),
                                        adBase.toDownloadEventConfig(),
                                        adBase.getPackageName(),
                                        0);
                            }
                        });
            } else {
                AdGlobals.getDownloader().startDownload(
                        AdGlobals.getContext(),
                        adBase.toDownloadModel(),
                        adBase.toDownloadController(),
                        adBase.toDownloadEventConfig(),
                        adBase.getPackageName(),
                        event);
            }
        }
    }

    /**
     * A null info is ignored without sending any event.
     */
    public static void handleDownloadClick(AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        // The open URL is used only when the app setting equals 1; otherwise h.b receives null,
        // and a status 2 then skips the logAndWait event because the URL is empty.
        String fallbackUrl = DownloadSettings.getAppSettings().optInt(StringDecoder.decode("")) == 1 ?
                info.getOpenUrl2() : null;

        JSONObject params = AdEventJson.putAdExtra(new JSONObject(), info);
        AdHelper.put(params, StringDecoder.decode(""), StringDecoder.decode(""));

        AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), params, info);

        MarketCheckResult checkResult = h.b(fallbackUrl, info);
        // Same retry as in onAdClick: status 2 is replaced by the package-name result before the
        // switch below.
        if (checkResult.getStatus() == 2) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
                logAndWait(
                        StringDecoder.decode(""), checkResult, params, info);
            }
            checkResult = h.a(AdGlobals.getContext(),
                    info.getPackageName(), info);
        }

        switch (checkResult.getStatus()) {
            case 1:
                startAndLog(
                        StringDecoder.decode(""), params, info);
                break;
            case 3:
                startAndLogAlt(
                        StringDecoder.decode(""), params, info);
                break;
            case 4:
                reportAndStart(
                        StringDecoder.decode(""), checkResult, params, info);
                break;
            default:
                DownloadLogger.getInstance()
                        .info(StringDecoder.decode(""));
        }
    }

    /**
     * Returns true only when status 1 or 3 leads to a start path; non-ad models, a request with
     * neither open URL nor event, and statuses 2, 4 or any other value all return false.
     */
    public static boolean handleDownloadFlow(final String event, @NonNull final
            AdDownloadInfo adDownloadInfo) {

        if (!DownloadHelper.isAdModel(adDownloadInfo.getModelType())) {
            return false;
        }
        String tag = event;
        String fallbackUrl = adDownloadInfo.getOpenUrl2();
        // Either a non-empty open URL or a non-empty event is enough to continue; both empty stops
        // here before any event is sent.
        if (TextUtils.isEmpty(fallbackUrl) && TextUtils.isEmpty(tag)) {
            return false;
        }
        // The notification for this model type is refreshed before any event or lookup.
        DownloadNotificationManager.getInstance()
                .refreshNotification(adDownloadInfo.getModelType());

        // adExtraData collects the ad extras and a tag, and serves as the params object that the
        // chosen helper below extends.
        JSONObject adExtraData = new JSONObject();
        AdEventJson.putAdExtra(adExtraData, adDownloadInfo);
        AdHelper.put(adExtraData, StringDecoder.decode(""), StringDecoder.decode(""));
        AdEventLogger.getInstance().sendAdEventDefault(
                StringDecoder.decode(""),
                adDownloadInfo);
        // A single lookup with both the open URL and the package name; unlike the click paths,
        // status 2 triggers no retry here and only sends the logAndWait event.
        MarketCheckResult checkResult = h.a(adDownloadInfo, adDownloadInfo.getOpenUrl2(),
                adDownloadInfo.getPackageName());
        switch (checkResult.getStatus()) {
            case 1:
                startAndLog(StringDecoder.decode(""),
                        adExtraData, adDownloadInfo);
                return true;
            case 2:
                logAndWait(StringDecoder.decode(""),
                        checkResult, adExtraData, adDownloadInfo);
                return false;
            case 3:
                startAndLogAlt(StringDecoder.decode(""),
                        adExtraData, adDownloadInfo);
                return true;
            case 4:
                reportAndStart(StringDecoder.decode(""),
                        checkResult, adExtraData, adDownloadInfo);
                return false;
            default:
                return false;
        }
    }

    /**
     * Status 5 starts a task with the first event enabled and then sends a click event; status 6
     * sends an error event and returns false; status 7 starts nothing yet still sends the click
     * event and returns true; any other status returns false.
     */
    public static boolean handleDownloadDirect(@NonNull AdDownloadWrapper model, int linkMode) {
        JSONObject params = new JSONObject();
        AdHelper.put(params, StringDecoder.decode(""), model.getPriority());
        AdEventLogger.getInstance()
                .sendAdEventWithDetails(StringDecoder.decode(""), params, model);
        MarketCheckResult checkResult = h.a(
                AdGlobals.getContext(), model, model.model.getPackageName());

        // The event name joins the result's tag with a decoded suffix through AdHelper.join.
        String event = AdHelper.join(new String[]{checkResult.getTag(), StringDecoder.decode("")});
        switch (checkResult.getStatus()) {
            case 5:
                startDownloadTask(event, params, model, true);
                break;
            case 6:
                AdHelper.put(params, StringDecoder.decode(""), checkResult.getErrorCode());
                AdHelper.put(params, StringDecoder.decode(""), model.getPriority());
                AdEventLogger.getInstance().sendAdEventWithDetails(
                        StringDecoder.decode(""),
                        params, model);
                return false;
            case 7:
                // Breaks out of the switch without starting a task, so status 7 still reaches the
                // click event and the true return below.
                break;
            default:
                return false;
        }
        // linkMode is passed through unchanged as the click event's mode.
        AdEventLogger.getInstance()
                .sendClickEvent(model.id, linkMode);
        return true;
    }

    /**
     * A null params is replaced by a fresh object, and doNotify controls only the first event. The
     * download is then started through one of two branches, the ad record is stored in the cache
     * and the scheduler is notified. Any exception on the way is logged as a warning and
     * swallowed, so callers cannot see a failure.
     */
    public static void startDownloadTask(String event, @Nullable JSONObject params,
                                         AdDownloadWrapper model, boolean doNotify) {
        try {
            if (params == null) {
                params = new JSONObject();
            }
            AdHelper.put(params, StringDecoder.decode(""), event);
            AdHelper.put(params, StringDecoder.decode(""), model.getPriority());
            if (doNotify) {
                AdEventLogger.getInstance().sendAdEventWithDetails(
                        StringDecoder.decode(""),
                        params, model);
            }
            int config = AdGlobals.getSettings()
                    .optInt(StringDecoder.decode(""));
            // This checks bit 2 (mask 4), not bit 0 as the start paths do: a value of 5 defers
            // both here and there, while a value of 1 starts at once here but defers in
            // startAndLog.
            if ((config & 4) != 0) {
                // params may be reassigned above, so it is not effectively final; copying it lets
                // the lambda capture it.
                JSONObject paramsWithExtra = params;
                // The result depends on whether the app left the foreground after the jump
                ForegroundDelayHelper.getInstance().scheduleCallbackWithConfig(
                        result -> {
                            // On a false result, unless the event equals one decoded name, a
                            // second lookup is made with a URI built from a decoded prefix and the
                            // package name. dispatchWithResult can then call back into this method
                            // with doNotify false, so that retry skips the first event.
                            if (!result &&
                                    !StringDecoder.decode("").equals(event)) {
                                MarketCheckResult alt = h.a(
                                        AdGlobals.getContext(),
                                        Uri.parse(StringDecoder.decode("") + model.getPackageName()));
                                dispatchWithResult(alt, model, false);
                            }
                            AdEventLogger.getInstance().sendEventWithExtraAd(
                                    StringDecoder.decode(result ? "" : ""),
                                    paramsWithExtra, model);
                            // A true result notifies the event listener with code 2, where
                            // startAndLog and startAndLogAlt pass 0.
                            if (result) {
                                AdGlobals.getEventListener().onEvent(AdGlobals.getContext(),
                                        model.model, model.controller, model.eventConfig,
                                        model.model.getPackageName(), 2);
                            }
                        });
            } else {
                AdGlobals.getDownloader().startDownload(
                        AdGlobals.getContext(),
                        model.model,
                        model.controller,
                        model.eventConfig,
                        model.model.getPackageName(),
                        event);
            }
            // The cache is searched by package name; an existing record is reused and otherwise a
            // new one is built from the model, event config and controller.
            AdDownloadInfo info =
                    DownloadCache.getInstance().findAdModelByTag(model.model.getPackageName());
            if (info != null) {
                Logger.getInstance().logDebug(
                        EMPTY,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                Logger.getInstance().logDebug(
                        EMPTY,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                info = new AdDownloadInfo(model.model, model.eventConfig, model.controller);
            }
            // These four values overwrite whatever a reused record held, so both found and new
            // records leave this method in the same state.
            info.setStatus(2);
            info.setCreateTime(System.currentTimeMillis());
            info.setFinishCount(4);
            info.setFunnelType(2);
            DownloadCache.getInstance().putAdModel(info);
            Logger.getInstance().logDebug(
                    EMPTY,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Called after putAdModel, so the cache already holds the updated record when the
            // scheduler receives it.
            DownloadScheduler.getInstance().processDownloadEvent(model, info);
        } catch (Exception e) {
            DownloadLogger.getInstance()
                    .warn(e, StringDecoder.decode(""));
        }
    }

    /**
     * True only when the setting read through SettingsHelper.getIntSetting equals exactly 1;
     * isEnabled below compares its own setting the same way.
     */
    public static boolean isDownloadReady(AdDownloadInfo info) {
        return SettingsHelper.getIntSetting(info).getInt(StringDecoder.decode("")) == 1;
    }

    public static boolean isEnabled(AdDownloadInfo info) {
        return SettingsHelper.getIntSetting(info).getInt(StringDecoder.decode("")) == 1;
    }

    /**
     * True when the cache has no ad model for this id; any cached record, whatever its status,
     * yields false.
     */
    public static boolean isNotDownloading(long downloadId) {
        AdDownloadInfo adModel = DownloadCache.getInstance().getAdModel(downloadId);
        return adModel == null;
    }

    /**
     * Uses the model's deep link open URL, or null when there is no deep link, and returns true
     * only when status 1 or 3 runs a start path.
     */
    public static boolean handleDeepLink(@NonNull AdDownloadWrapper downloadModel) {
        DeepLink aDeepLink = downloadModel.model.getDeepLink();
        String fallbackUrl = aDeepLink == null ? null : aDeepLink.getOpenUrl();

        JSONObject params = AdEventJson.putAdExtra(new JSONObject(), downloadModel);
        AdHelper.put(params, StringDecoder.decode(""), StringDecoder.decode(""));
        AdEventLogger.getInstance()
                .sendAdEventWithDetails(StringDecoder.decode(""), params, downloadModel);
        MarketCheckResult checkResult = h.b(fallbackUrl, downloadModel);
        if (checkResult.getStatus() == 2) {
            if (!TextUtils.isEmpty(fallbackUrl)) {
                logAndWait(
                        StringDecoder.decode(""), checkResult, params, downloadModel);
            }
            checkResult = h.a(AdGlobals.getContext(),
                    downloadModel.model.getPackageName(), downloadModel);
        }
        boolean handled = false;
        // True only when the id has no cached ad model and a setting equals 1; in that case the
        // funnel type is set (for AdDownloadModel only) and a click event with mode 0 is sent
        // before the status switch.
        boolean clicedByOpenUrl =
                isNotDownloading(
                        downloadModel.id) &&
                        AdGlobals.getSettings()
                                .optInt(StringDecoder.decode("")) == 1;
        if (clicedByOpenUrl) {
            if (downloadModel.model instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel.model)
                        .setFunnelType(4);
            }
            AdEventLogger.getInstance().sendClickEvent(
                    downloadModel.id,
                    0);
        }
        switch (checkResult.getStatus()) {
            case 1:
                handled = true;
                startAndLog(StringDecoder.decode(""),
                        params, downloadModel);
                break;
            case 3:
                handled = true;
                startAndLogAlt(StringDecoder.decode(""),
                        params, downloadModel);
                break;
            case 4:
                reportAndStart(StringDecoder.decode(""),
                        checkResult, params, downloadModel);
                break;
            default:
                DownloadLogger.getInstance()
                        .info(StringDecoder.decode(""));

        }
        // Because && binds tighter than ||, a sampled log alone is enough; otherwise logging must
        // be enabled and no event stored for this id and log extra. In both cases the start path
        // must have run and no mode 0 click must have been sent above.
        if (handled &&
                !clicedByOpenUrl &&
                (AdEventStore.getInstance().isLogEnabled() &&
                        !AdEventStore.getInstance().hasEvent(
                                downloadModel.id,
                                downloadModel.model.getLogExtra()) ||
                        AdEventStore.getInstance().isLogSampled())) {
            AdEventLogger.getInstance().sendClickEvent(
                    downloadModel.id,
                    2);
        }
        return handled;
    }

    /**
     * Works like the status switch in handleDownloadDirect but with a fresh params object, no
     * click event and no return value; tryStart is passed on as startDownloadTask's doNotify, and
     * statuses other than 5 and 6 do nothing.
     */
    public static void dispatchWithResult(MarketCheckResult checkResult,
                                          AdDownloadWrapper model,
                                          boolean tryStart) {
        String event = AdHelper.join(new String[]{
                checkResult.getTag(),
                StringDecoder.decode("")});
        JSONObject params = new JSONObject();
        AdHelper.put(params, StringDecoder.decode(""), StringDecoder.decode(""));
        switch (checkResult.getStatus()) {
            case 5:
                startDownloadTask(event, params, model, tryStart);
                break;
            case 6:
                AdHelper.put(params, StringDecoder.decode(""), checkResult.getErrorCode());
                AdHelper.put(params, StringDecoder.decode(""), model.getPriority());
                AdEventLogger.getInstance().sendAdEventWithDetails(
                        StringDecoder.decode(""),
                        params, model);
                break;
            default:
                break;
        }
    }
}
