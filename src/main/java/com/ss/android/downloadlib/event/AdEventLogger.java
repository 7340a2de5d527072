/*
 * Builds and dispatches analytics events for ad-driven downloads. Public entry points look up the
 * cached ad model or download bundle for a download id and build a JSON payload for the event.
 * They then pass it through sendAdEventWithExtra or sendEventWithStatus into sendEvent, which adds
 * common device and model fields from buildEventJson and hands a DownloadEventModel to the
 * globally registered event logger. The one shared instance is reached through getInstance. The
 * failure paths also update and persist the cached ad model, and click events with one particular
 * label are recorded in AdEventStore.
 */
package com.ss.android.downloadlib.event;

import app.ads.core.StringDecoder;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.analytics.AdEventJson;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.appdownloader.dialog.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventLogger {

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private AdEventLogger() {

    }

    /**
     * Collects the fields shared by every event: the model's extra and download-settings JSON, its
     * id, model type and download mode, the SDK level, the ROM name and version, and a constant 1.
     * Download mode 2 adds ad extras, and a matching ROM adds device status. Any exception is
     * reported to the exception monitor and the partly filled object is still returned, so a
     * failure here never blocks the event.
     */
    private JSONObject buildEventJson(DownloadAdBase downloadAdBase) {
        JSONObject extJson = new JSONObject();
        try {
            AdHelper.mergeJson(downloadAdBase.getExtra(), extJson);
            AdHelper.mergeJson(downloadAdBase.getDownloadSettings(), extJson);
            extJson.putOpt(StringDecoder.decode(""), downloadAdBase.getId());
            extJson.putOpt(StringDecoder.decode(""), downloadAdBase.getModelType());
            extJson.putOpt(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            extJson.putOpt(StringDecoder.decode(""), RomDetector.getRomName());
            extJson.putOpt(StringDecoder.decode(""), RomDetector.getRomVersion());
            extJson.putOpt(StringDecoder.decode(""), 1);
            extJson.putOpt(StringDecoder.decode(""), downloadAdBase.getDownloadMode());
            if (downloadAdBase.getDownloadMode() == 2) {
                AdEventJson.putAdExtra(extJson, downloadAdBase);
            }
            if (RomDetector.isTargetRom()) {
                AdEventJson.putDeviceStatus(extJson);
            }
        } catch (Exception e) {
            AdGlobals.getExceptionMonitor().reportException(e, StringDecoder.decode(""));
        }
        return extJson;
    }

    /**
     * With no event logger registered the event is silently dropped. Primary events go to
     * onPrimaryEvent and the rest go to onEvent.
     */
    private void sendEventModel(DownloadEventModel downloadEventModel) {
        if (AdGlobals.getEventLogger() == null) {
            return;
        }
        if (downloadEventModel.isPrimary()) {
            AdGlobals.getEventLogger().onPrimaryEvent(downloadEventModel);
        } else {
            AdGlobals.getEventLogger().onEvent(downloadEventModel);
        }
    }

    /**
     * Single sink for all events. A null model or an empty wrapper is only warned about and
     * dropped. The tag falls back to the model's click button tag and then to a decoded default.
     * An id of 0 or less takes the model's own id, and a status of 0 or less becomes 2, so the
     * status 0 from sendAdEventWithExtra is sent as 2 while the 1 from sendDownloadStatusEvent
     * stays 1. The caller's JSON is merged with the common fields from buildEventJson.
     */
    private void sendEvent(String tag, String label, JSONObject json, long id, int status, DownloadAdBase
            adModel) {

        if (adModel == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        if (adModel instanceof AdDownloadWrapper && ((AdDownloadWrapper) adModel).isEmpty()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        try {
            sendEventModel(new DownloadEventModel.Builder().setTag(AdHelper.firstNonEmpty(new String[]{tag, adModel.getClickButtonTag(), StringDecoder.decode("")}))
                    .setLabel(label).setIsAd(adModel.isAd())
                    .setLogExtra(adModel.getLogExtra()).setExtValue(adModel.getExtraValue()).setId(id <= 0 ? adModel.getId() : id)
                    .setEventSource(adModel.getEventSource()).setTrackUrls(adModel.getTrackUrls()).setExtJson(
                            AdHelper.mergeAll(new JSONObject[]{buildEventJson(adModel), json}))
                    .setModelObject(adModel.getExtraObject()).setExtraData(adModel.getExtraData()).setStatus(status <= 0 ? 2 : status).setEventFlag(adModel.getEventFlag()).build());
        } catch (Exception e) {
            // Build or dispatch failures are only logged, so callers never see an exception from
            // here.
            DownloadLogger.getInstance().logException(e, StringDecoder.decode(""));
        }
    }

    /**
     * Returns the instance that SingletonHolder creates eagerly.
     */
    public static AdEventLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 发送点击事件日志
     */
    public void sendClickEvent(long downloadId, int position) {
        // An empty bundle means nothing is cached for this id, so the click is dropped with a
        // warning.
        AdDownloadWrapper adDownloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        if (adDownloadWrapper.isEmpty()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        // The event config can switch click events off completely, in which case nothing is sent
        // or stored.
        if (!adDownloadWrapper.eventConfig.isEnableClickEvent()) {
            return;
        }

        DownloadEventConfig config = adDownloadWrapper.eventConfig;
        // Position 1 is an item click and uses the item tag; any other position uses the button
        // tag.
        String tag = position == 1 ? config.getClickItemTag() : config.getClickButtonTag();
        String label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getClickLabel(), StringDecoder.decode("")});

        JSONObject clickEventExtras = new JSONObject();
        try {
            clickEventExtras.putOpt(StringDecoder.decode(""), position);
            // The notification and network flags are encoded as 1 for yes and 2 for no rather than
            // as booleans, the same encoding the failure events use.
            clickEventExtras.putOpt(StringDecoder.decode(""), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            clickEventExtras.putOpt(StringDecoder.decode(""),
                    DownloadUtils.isNetworkConnected(AdGlobals.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithExtra(tag, label, clickEventExtras, adDownloadWrapper);
        // Only a click whose resolved label equals this decoded constant, and which has a model,
        // is stored in AdEventStore, keyed by download id and the model's log extra.
        if (StringDecoder.decode("").equals(label) && adDownloadWrapper.model != null) {
            AdEventStore.getInstance().insertEvent(downloadId, adDownloadWrapper.model.getLogExtra());
        }
    }

    /**
     * Emits a download-control event whose label depends on position: 1 storage deny, 2 click
     * start, 3 pause, 4 continue, 5 install, each falling back to a decoded default when the
     * config label is empty. Any other position leaves the label null. Every case carries the
     * scene, and the event is sent with status 1.
     */
    public void sendDownloadStatusEvent(long downloadId, int position, DownloadInfo info) {
        AdDownloadWrapper adDownloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        if (adDownloadWrapper.isEmpty()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        JSONObject json = new JSONObject();
        AdHelper.put(json, StringDecoder.decode(""), adDownloadWrapper.getScene());

        String label = null;
        switch (position) {
            case 1:
                label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getStorageDenyLabel(), StringDecoder.decode("")});
                break;
            case 2:
                label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getClickStartLabel(), StringDecoder.decode("")});
                // Start, pause and continue each add a different slice of the DownloadInfo to the
                // payload.
                AdEventJson.putDownloadBasicInfo(info, json);
                break;
            case 3:
                label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getClickPauseLabel(), StringDecoder.decode("")});
                AdEventJson.putDownloadTimes(info, json);
                break;
            case 4:
                label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getClickContinueLabel(), StringDecoder.decode("")});
                AdEventJson.putDownloadInfo(info, json);
                break;
            case 5:
                label = AdHelper.firstNonEmpty(new String[]{adDownloadWrapper.eventConfig.getClickInstallLabel(), StringDecoder.decode("")});
                // Install extras need a DownloadInfo, which sendDefaultClickEvent never passes.
                // Errors while collecting them are ignored, so the event is still sent.
                if (info != null) {
                    try {
                        AdEventJson.putInstalledApps(json, info.getId());
                        DownloadAdManager.fillTrafficInfo(json, info);
                    } catch (Throwable ignored) {
                    }
                }
                break;
        }
        sendEvent(null, label, json, 0, 1, adDownloadWrapper);
    }

    /**
     * 发送下载失败原因事件
     */
    public void sendErrorEvent(long downloadId, BaseException baseException) {
        // There is no empty check here because sendEvent itself drops an empty wrapper with a
        // warning.
        AdDownloadWrapper adDownloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        JSONObject json = new JSONObject();

        try {
            // The first field is always 0; the error code and message are added only when an
            // exception is given.
            json.putOpt(StringDecoder.decode(""), 0);
            if (baseException != null) {
                json.putOpt(StringDecoder.decode(""), baseException.getErrorCode());
                json.putOpt(StringDecoder.decode(""), baseException.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithDetails(StringDecoder.decode(""), json, adDownloadWrapper);
    }

    public void sendFunnelEvent(long downloadId, boolean isSuccess, int errorCode) {
        AdDownloadWrapper adDownloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        if (adDownloadWrapper.isEmpty()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        // Only downloads whose model has a quick app model produce funnel events.
        if (adDownloadWrapper.model.getQuickAppModel() == null) {
            return;
        }

        // Marks the cached model with funnel type 3 before sending, and the change stays on the
        // cached model afterwards.
        if (adDownloadWrapper.model instanceof AdDownloadModel) {
            ((AdDownloadModel) adDownloadWrapper.model).setFunnelType(3);
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringDecoder.decode(""), errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isSuccess picks between two decoded labels.
        sendAdEventWithDetails(StringDecoder.decode(isSuccess ? "" : ""),
                json, adDownloadWrapper);

    }


    /**
     * Stamps the model's update time before sending, which lets onDownloadFailed later report the
     * time since this start, and then persists the model. An info with no matching ad model is
     * ignored.
     */
    public void onDownloadStart(DownloadInfo info) {
        AdDownloadInfo adDownloadModel = DownloadCache.getInstance().findAdModelByInfo(info);
        if (adDownloadModel == null) {
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            AdEventJson.putDownloadInfo(info, extraJson);
            adDownloadModel.setUpdateTime(System.currentTimeMillis());
            sendAdEventWithExtra(adDownloadModel.getClickButtonTag(), StringDecoder.decode(""),
                    extraJson, adDownloadModel);
            DownloadStorage.getInstance().saveAdModel(adDownloadModel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a failure with progress and timing details. It is skipped when the info or its model
     * is missing, or when the model's isShown flag is set. It reads back the error code and
     * message that onDownloadFailedRecord stored through setDownloadCount and setEventTag, along
     * with the retry count that method incremented.
     */
    public void onDownloadFailed(DownloadInfo info, BaseException baseException) {
        if (info == null) {
            return;
        }

        AdDownloadInfo adDownloadModel = DownloadCache.getInstance().findAdModelByInfo(info);

        if (adDownloadModel == null) {
            return;
        }
        if (adDownloadModel.isShown.get()) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            DownloadAdManager.fillDownloadInfo(extraJson, info);
            extraJson.putOpt(StringDecoder.decode(""),
                    adDownloadModel.getDownloadCount());
            extraJson.putOpt(StringDecoder.decode(""),
                    adDownloadModel.getEventTag());
            extraJson.put(StringDecoder.decode(""),
                    adDownloadModel.getRetryCount());
            // Requiring total bytes above 0 avoids dividing by zero; for example, 30 of 120 bytes
            // gives 0.25.
            if (info.getTotalBytes() > 0) {
                extraJson.put(StringDecoder.decode(""),
                        ((double) info.getCurBytes() / (double) info.getTotalBytes()));
            }

            extraJson.put(StringDecoder.decode(""),
                    info.getRealStatus());
            long curTime = System.currentTimeMillis();
            // Each elapsed time is written only when its timestamp was set (above 0); for example,
            // an update time 5000 ms ago gives 5000.
            if (adDownloadModel.getCreateTime() > 0) {
                extraJson.put(StringDecoder.decode(""), curTime -
                        adDownloadModel.getCreateTime());
            }
            if (adDownloadModel.getUpdateTime() > 0) {
                extraJson.put(StringDecoder.decode(""), curTime -
                        adDownloadModel.getUpdateTime());
            }
            extraJson.put(StringDecoder.decode(""),
                    adDownloadModel.isEnableFinishNotify() ? 1 : 2);
            extraJson.put(StringDecoder.decode(""),
                    NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            extraJson.put(StringDecoder.decode(""),
                    adDownloadModel.isWaiting.get() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithExtra(adDownloadModel.getClickButtonTag(),
                StringDecoder.decode(""), extraJson,
                adDownloadModel);
    }


    /**
     * Sends with no tag and no extras, using event as the label; a status of 0 or less becomes 2
     * in sendEvent.
     */
    public void sendEventWithStatus(String event, int status, AdDownloadWrapper wrapper) {
        sendEvent(null, event, null, 0, status, wrapper);
    }


    /**
     * Holds the single instance, created when the holder class loads.
     */
    public static class SingletonHolder {
        public static AdEventLogger INSTANCE = new AdEventLogger();

        public static AdEventLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Prefers the cached ad model and falls back to the download bundle. The tag is sent as the
     * label through sendAdEventDefault.
     */
    public void sendEventById(String tag, long downloadId) {
        AdDownloadInfo adModel = DownloadCache.getInstance().getAdModel(downloadId);
        if (adModel != null) {
            sendAdEventDefault(tag, adModel);
        } else {
            sendAdEventDefault(tag, DownloadCache.getInstance().getDownloadBundle(downloadId));
        }
    }

    public void sendDownloadEvent(String tag, @NonNull DownloadModel downloadModel,
                                  @NonNull DownloadEventConfig eventModel, @NonNull DownloadController downloadController) {
        // Wraps the caller's model, config and controller in a new bundle keyed by the model id,
        // without going through the cache.
        AdDownloadWrapper bundle = new AdDownloadWrapper(downloadModel.getId(), downloadModel, eventModel, downloadController);
        sendAdEventDefault(tag, bundle);
    }

    /**
     * Puts event under a decoded key in a fresh object, merges extraJson with it, and sends under
     * a fixed decoded tag and label.
     */
    public void sendEventWithExtraAd(String event, JSONObject extraJson, DownloadAdBase adDownloadModel) {
        JSONObject eventJson = new JSONObject();
        AdHelper.put(eventJson, StringDecoder.decode(""), event);
        sendAdEventWithExtra(StringDecoder.decode(""), StringDecoder.decode(""), AdHelper.mergeJson(extraJson, eventJson), adDownloadModel);
    }

    public void sendEventWithExtraById(String event, JSONObject extraJson, long downloadId) {
        AdDownloadInfo adModel = DownloadCache.getInstance().getAdModel(downloadId);
        if (adModel != null) {
            sendEventWithExtraAd(event, extraJson, adModel);
        } else {
            AdDownloadWrapper downloadBundle = DownloadCache.getInstance().getDownloadBundle(downloadId);
            // Unlike sendEventById, an empty bundle is rejected here before the payload is built.
            if (downloadBundle.isEmpty()) {
                DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            } else {
                sendEventWithExtraAd(event, extraJson, downloadBundle);
            }
        }
    }


    public void sendAdEventWithExtra(String tag, String label, JSONObject json, DownloadAdBase
            adModel) {
        // Passing 0 for id and status lets sendEvent use the model's own id and status 2.
        sendEvent(tag, label, json, 0, 0, adModel);
    }

    public void sendAdEventWithLabel(String tag, String label, DownloadAdBase adModel) {
        sendAdEventWithExtra(tag, label, null, adModel);
    }

    public void sendAdEvent(String tag, DownloadAdBase adModel) {
        sendEventWithExtraAd(tag, (JSONObject) null, adModel);
    }

    public void sendModelEvent(JSONObject extraJson, @NonNull AdDownloadInfo downloadInfo) {
        // Sends extraJson under the model's click button tag with a fixed decoded label.
        sendAdEventWithExtra(downloadInfo.getClickButtonTag(), StringDecoder.decode(""), extraJson, downloadInfo);
    }

    public void sendDefaultClickEvent(long downloadId, int position) {
        // Without download info, position 5 carries no install extras.
        sendDownloadStatusEvent(downloadId, position, null);
    }

    /**
     * Records a failure on the model. It stores the error code and message through
     * setDownloadCount and setEventTag, increments the retry count, sends the event, and then
     * saves the model so that later failure reports read the updated state.
     */
    public void onDownloadFailedRecord(DownloadInfo info, BaseException baseException) {
        if (info == null) {
            return;
        }
        AdDownloadInfo adDownloadModel = DownloadCache.getInstance().findAdModelByInfo(info);

        if (adDownloadModel == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }

        if (adDownloadModel.isShown.get()) {
            return;
        }

        JSONObject extraJson = new JSONObject();
        try {
            AdEventJson.putDownloadInfo(info, extraJson);
            DownloadAdManager.fillDownloadInfo(extraJson, info);
            if (baseException != null) {
                extraJson.putOpt(StringDecoder.decode(""), baseException.getErrorCode());
                extraJson.putOpt(StringDecoder.decode(""), baseException.getErrorMessage());
                adDownloadModel.setDownloadCount(baseException.getErrorCode());
                adDownloadModel.setEventTag(baseException.getErrorMessage());
            }
            // Incremented before it is written, so the reported count includes this failure.
            adDownloadModel.incrementRetryCount();
            extraJson.put(StringDecoder.decode(""), adDownloadModel.getRetryCount());
            if (info.getTotalBytes() > 0) {
                extraJson.put(StringDecoder.decode(""),
                        ((double) info.getCurBytes() / (double) info.getTotalBytes()));
            }
            extraJson.put(StringDecoder.decode(""), adDownloadModel.isWaiting.get() ? 1 : 2);
            AdEventJson.putModelFlags(adDownloadModel, extraJson);
            extraJson.put(StringDecoder.decode(""),
                    adDownloadModel.isEnableFinishNotify() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithExtra(adDownloadModel.getClickButtonTag(), StringDecoder.decode(""), extraJson, adDownloadModel);
        // Saved after sending so that onDownloadFailed and later sessions see the stored error and
        // retry count.
        DownloadStorage.getInstance().saveAdModel(adDownloadModel);
    }

    public void sendAdEventWithDetails(String tag, JSONObject json, DownloadAdBase adModel) {
        // The tag argument becomes the label; the real tag is left to sendEvent's fallback to the
        // model's click button tag.
        sendAdEventWithExtra(null, tag, json, adModel);
    }

    public void sendRecoveredEvent(long downloadId, int status) {
        // Uses a fixed decoded label with the caller's status.
        sendEventWithStatus(StringDecoder.decode(""), status, DownloadCache.getInstance().getDownloadBundle(downloadId));
    }

    public void sendAdEventDefault(String tag, DownloadAdBase downloadBundle) {
        // As in sendAdEventWithDetails, tag is passed as the label and the event tag is left to
        // sendEvent's fallback.
        sendAdEventWithLabel(null, tag, downloadBundle);
    }

}
