/*
 * Drives one download from a caller's button or item through to the downloader, keyed by the
 * model's id. A caller first sets the model, then the controller, event config, context and
 * listeners through the with/set methods, which also store them in DownloadCache. It then calls
 * attach(), which starts InfoLoadTask to find an existing DownloadInfo. performAction(1 or 2) then
 * runs one of three paths: a compliance fetch, an attempt to open a quick-app URL, or the main
 * flow in checkAndStartDownload. That flow either starts a new download or acts on the existing
 * record's status through the handler chains. Downloader progress comes back as what=3 messages on
 * a main-looper handler, where onMessage stores the record and hands it to DownloadActionHandler.
 * The listeners map, the downloadInfo record and the attached flag are shared by all of these
 * paths; detach() resets them once no listener remains, and static accessors let the anonymous
 * callbacks reach private state.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.AdInstallListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadFingerprint;
import com.ss.android.downloadlib.addownload.cache.DownloadProgressReporter;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.addownload.chain.DownloadCallback;
import com.ss.android.downloadlib.addownload.chain.DownloadHandlerChain;
import com.ss.android.downloadlib.addownload.chain.DownloadHandlerChain2;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.ResponseCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.AsyncTaskUtils;
import com.ss.android.downloadlib.analytics.DownloadMessageHandler;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.downloadlib.analytics.PermissionUtils;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.g.h;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdDownloadHandler implements DownloadHandler, DownloadMessageHandler.MessageListener {

    /**
     * Tag passed to every EventLogger and Logger call in this class; assigned once in the static
     * block.
     */
    public static final String TAG;
    /**
     * Bound to the main looper with this object as its listener, so messages posted here,
     * including the what=3 status messages, are handled by onMessage on the main thread; detach()
     * removes everything still pending on it.
     */
    public final DownloadMessageHandler handler = new DownloadMessageHandler(Looper.getMainLooper(), this);
    public boolean attached;
    /**
     * Keys are caller-supplied hash codes. A value is either a status listener held strongly or a
     * Weak/SoftReference to one, depending on settings. Integer.MIN_VALUE is used for the
     * AdInstallListener added in attach(). A ConcurrentHashMap lets iteration run while other code
     * adds or removes entries without a ConcurrentModificationException.
     */
    public final Map<Integer, Object> listeners = new ConcurrentHashMap<>();
    /**
     * Listener handed to the downloader through setMainThreadListener; it is built around the same
     * handler as onMessage.
     */
    public final IDownloadListener downloadListener = new DownloadActionHandler.HandlerDownloadListener(handler);
    /**
     * -1 until setModel or withModelId sets it. It is the key for every DownloadCache lookup and
     * store, so setters that cache by id must run after the model is set.
     */
    public long downloadId = -1;
    public DownloadModel model = null;
    public DownloadEventConfig eventConfig = null;
    public DownloadController controller = null;
    /**
     * True when the effective event config reports download scene 0; set in setEventConfig and
     * used to choose the compliance-dialog branch in checkAndStartDownload.
     */
    public boolean isDefaultScene;
    /**
     * Held softly, and both click listeners are dropped after a single successful use (see
     * notifyItemClick and showComplianceDialog).
     */
    public SoftReference<OnItemClickListener> itemClickListener;
    public SoftReference<IDownloadButtonClickListener> buttonClickListener;

    public DownloadShortInfo shortInfo;
    /**
     * Current download record; null until InfoLoadTask finds one or a what=3 message arrives, and
     * cleared again by detach().
     */
    public DownloadInfo downloadInfo;
    /**
     * Most recent lookup task; startInfoLoadTask and detach cancel it while it is unfinished.
     */
    public InfoLoadTask loadTask;
    /**
     * Time in milliseconds when the last listener was removed; returned by getLastDetachTime.
     */
    public long lastDetachTime;
    public DownloadActionHandler downloadStarter = new DownloadActionHandler(this);
    public DownloadStarter eventDispatcher = new DownloadStarter(handler);
    public String extraInfo;
    /**
     * Read once when the handler is created; it selects the three-argument setMainThreadListener
     * overload in InfoLoadTask.
     */
    public final boolean useNewDownloader = DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""));
    /**
     * Weak so a caller's Activity context is not retained; getAppContext falls back to the global
     * context once it is cleared.
     */
    public WeakReference<Context> contextRef;

    static {
        TAG = "";
    }

    /**
     * Static accessors like this one let the anonymous callbacks and InfoLoadTask reach private
     * members through a plain static call.
     */
    public static Context getContext(AdDownloadHandler instance) {
        return instance.getAppContext();
    }

    public static DownloadInfo setDownloadInfo(AdDownloadHandler instance, DownloadInfo info) {
        instance.downloadInfo = info;
        return info;
    }

    /**
     * When the boolean setting is on, the status is not -3 and the downloader is not running this
     * id, a fresh start replaces the control call; for example status -2 on an idle id calls
     * startDownload(false, false). In every other case AppDownloadManager.controlDownload receives
     * the id and status.
     */
    private void sendDownloadStatus(int id, int status, @NonNull DownloadInfo downloadInfo) {
        if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode("")) && status != -3
                && !Downloader.getInstance(AdGlobals.getContext()).isDownloading(id)) {
            startDownload(false, false);
        } else {
            AppDownloadManager.getInstance().controlDownload(AdGlobals.getContext(), id, status);
        }
    }

    public static void dispatchStatus(AdDownloadHandler instance, int id, int status, DownloadInfo info) {
        instance.sendDownloadStatus(id, status, info);
    }

    public static void resumeDownloadFor(AdDownloadHandler instance, boolean resume) {
        instance.resumeDownload(resume);
    }

    /**
     * Wraps the record in a what=3 message so that onMessage processes it on the main thread,
     * exactly like downloader updates; onMessage ignores it when the handler is not attached.
     */
    private void sendDownloadMessage(DownloadInfo downloadInfo) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = downloadInfo;
        this.handler.sendMessage(message);
    }

    public static DownloadActionHandler getDownloadStarter(AdDownloadHandler instance) {
        return instance.downloadStarter;
    }

    public static void startDownloadFor(AdDownloadHandler instance, boolean retry) {
        instance.startDownloadTask(retry);
    }

    public static long getDownloadIdOf(AdDownloadHandler instance) {
        return instance.downloadId;
    }

    /**
     * Returns false with no side effects unless canOpenQuickApp passes.
     */
    private boolean openQuickApp(int mode) {
        if (!canOpenQuickApp()) {
            return false;
        }

        int type = -1;
        String url = model.getQuickAppModel().getOpenUrl();
        // Maps the start mode to a type code: mode 1 gives 5, mode 2 gives 4, and any other mode
        // leaves -1.
        if (mode != 1) {
            if (mode == 2) {
                type = 4;
            }
        } else {
            type = 5;
        }
        // The funnel type is set before the open attempt, so it stays on the model even when
        // opening fails.
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        boolean opened = h.c(AdGlobals.getContext(), url);
        // The boolean result picks which event is logged and is also the return value;
        // performAction falls back to the download flow only when it is false.
        if (opened) {
            AdEventLogger.getInstance().sendClickEvent(downloadId, mode);
            Message message = Message.obtain();
            message.what = type;
            message.obj = model.getId();
            // On success the timeout manager receives this handler together with the type code and
            // the model.
            DownloadTimeoutManager.getInstance().monitorDownload(this, type, model);
        } else {
            AdEventLogger.getInstance().sendFunnelEvent(downloadId, false, 0);
        }
        return opened;
    }

    public static Map getListeners(AdDownloadHandler instance) {
        return instance.listeners;
    }

    public static DownloadShortInfo getShortInfo(AdDownloadHandler instance) {
        return instance.ensureShortInfo();
    }

    /**
     * When the model's int setting equals 1 and a record exists, the record's notification is
     * removed before the flow continues.
     */
    private void continueDownloadFlow(boolean notifyStart) {
        if ((SettingsHelper.getSettingsFromModel(this.model).getInt(StringDecoder.decode("")) == 1) && (this.downloadInfo != null)) {
            DownloadNotificationManager.getInstance().removeAndCancel(this.downloadInfo.getId());
        }
        checkAndStartDownload(notifyStart);
    }

    public static DownloadStarter getEventDispatcher(AdDownloadHandler instance) {
        return instance.eventDispatcher;
    }

    /**
     * Central decision point. With no usable record, it starts a new download after any compliance
     * checks. With a record, it acts on the status: -1 and -2 restart through eventDispatcher,
     * interceptable statuses go through a handler chain, and all other statuses go to
     * sendDownloadStatus. notifyStart is passed on so that the click event is logged only when the
     * caller asked for it.
     */
    private void checkAndStartDownload(final boolean notifyStart) {
        EventLogger.log(TAG, StringDecoder.decode(""), null);
        if (shouldStartNewDownload()) {
            // Bundle of model, controller and event config cached under downloadId by the setters
            // and attach().
            AdDownloadWrapper downloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
            if (isDefaultScene) {
                // In the default scene with a clickable button listener, the listener must take
                // the compliance dialog. If none handles it, nothing starts. If one does, the
                // download starts only when the cached controller allows auto download on card
                // show.
                if (isComplianceDialogShowing()) {
                    if (!showComplianceDialog(false)) {
                        return;
                    }
                    DownloadController wrapperController = downloadWrapper.controller;
                    if ((wrapperController == null) || (!wrapperController.isAutoDownloadOnCardShow())) {
                        return;
                    }
                }
            } else if (model.isAd()) {
                DownloadController wrapperController = downloadWrapper.controller;
                if ((wrapperController != null) && (wrapperController.enableShowComplianceDialog()) && (downloadWrapper.model != null) && (AdComplianceManager.getInstance().isUnmatchedDeepLink(downloadWrapper.model)) && (AdComplianceManager.getInstance().handleComplianceRequest(downloadWrapper))) {
                    return;
                }
            }
            // resume=true is passed through startDownload and resumeDownload to startDownloadTask
            // as its retry flag.
            startDownload(notifyStart, true);
        } else {
            EventLogger.log(TAG, StringDecoder.decode("") + downloadInfo.getStatus(), null);

            if ((this.downloadInfo != null) && (this.model != null)) {
                // The wifi-only flag on the existing record is refreshed from the current model
                // before the record is acted on.
                this.downloadInfo.setOnlyWifi(this.model.isNeedWifi());
            }

            // Captured as finals so the callbacks below dispatch the status and id seen now, even
            // if downloadInfo changes before they run.
            final int status = downloadInfo.getStatus();
            final int id = downloadInfo.getId();
            final AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
            // Statuses -1 and -2 restart through eventDispatcher. Its callback sends the status
            // only if the dispatcher has not been marked finished in the meantime.
            if ((status == -2) || (status == -1)) {
                downloadStarter.handleDownloadStatus(downloadInfo, notifyStart);
                if (adModel != null) {
                    // The cached ad info gets the current time and the record's current byte count
                    // through these setters before the restart.
                    adModel.setFirstInstallTime(System.currentTimeMillis());
                    adModel.setLastUpdateTime(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                // A fresh wrapper is set before startDownloadTask so that the dispatcher works
                // with the current model, config and controller.
                eventDispatcher.setDownloadModel(new AdDownloadWrapper(downloadId, model, getEventConfig(), getController()));
                eventDispatcher.startDownloadTask(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new TaskCallback() {
                    @Override
                    public void onCallback() {
                        if (!getEventDispatcher(AdDownloadHandler.this).isFinished()) {
                            dispatchStatus(AdDownloadHandler.this,
                                    id, status, getDownloadInfoOf(AdDownloadHandler.this));
                        }
                    }
                });
                // Only for status -2, and only when the ad's int setting is 1, toast type 13 is
                // shown 500 ms later on DownloadCompleteHandler's handler.
                if (status == -2) {
                    if (SettingsHelper.getIntSetting((DownloadAdBase) adModel).getInt(StringDecoder.decode(""), 0) == 1) {
                        DownloadCompleteHandler.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdGlobals.getDialogFactory().showToast(13, AdGlobals.getContext(), AdDownloadHandler.getModel(AdDownloadHandler.this),
                                        StringDecoder.decode(""), null, 0);
                            }
                        }, 500L);
                    }
                }
            } else if (DownloadInterceptorRegistry.isInterceptableStatus(status)) {
                // Interceptable statuses are handled only for models that allow pausing; otherwise
                // nothing happens.
                if (!model.enablePause()) {
                    return;
                }
                // Marks the dispatcher finished, so callbacks from any earlier startDownloadTask
                // call return without acting.
                eventDispatcher.setFinished(true);
                com.ss.android.downloadlib.listener.DownloadHelper.getInstance().resumeDownloadWithDelay(DownloadCache.getInstance().getAdModel(downloadId));
                // The ad's int setting picks the chain: 1 uses DownloadHandlerChain with a cancel
                // listener that cancels directly, and any other value uses DownloadHandlerChain2
                // without one.
                int i = SettingsHelper.getIntSetting((DownloadAdBase) adModel).getInt(StringDecoder.decode(""), 0);
                boolean interceptDefaultStatus = i == 1;

                if (interceptDefaultStatus) {
                    CancelListener cancelListener = new CancelListener() {
                        @Override
                        public void onCancel() {
                            AdDownloadHandler.this.cancelDownload(true);
                        }
                    };
                    DownloadHandlerChain.getInstance().handle(adModel, status, new DownloadCallback() {
                        @Override
                        public void onHandled(AdDownloadInfo info) {
                            // A chain may complete after downloadInfo was cleared, for example by
                            // detach(). With the boolean setting on, the record is reloaded from
                            // the downloader by the captured id before it is used.
                            if (AdDownloadHandler.getDownloadInfoOf(AdDownloadHandler.this) == null && DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                                setDownloadInfo(AdDownloadHandler.this, Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id));
                            }
                            getDownloadStarter(AdDownloadHandler.this).handleDownloadStatus(getDownloadInfoOf(AdDownloadHandler.this), notifyStart);
                            // If wifi is connected and the record was paused to wait for wifi, the
                            // flag is cleared and an event is logged instead of dispatching the
                            // status; in all other cases the captured status is dispatched.
                            if ((getDownloadInfoOf(AdDownloadHandler.this) != null) && (DownloadUtils.isWifiConnected(AdGlobals.getContext())) && (getDownloadInfoOf(AdDownloadHandler.this).isPauseReserveOnWifi())) {
                                getDownloadInfoOf(AdDownloadHandler.this).stopPauseReserveOnWifi();
                                AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adModel);
                                return;
                            }
                            dispatchStatus(AdDownloadHandler.this, id, status, getDownloadInfoOf(AdDownloadHandler.this));
                        }
                    }, cancelListener);
                } else {

                    DownloadHandlerChain2.getInstance().handleDownload(adModel, status, new DownloadCallback() {
                        @Override
                        public void onHandled(AdDownloadInfo info) {
                            if (getDownloadInfoOf(AdDownloadHandler.this) == null) {
                                if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                                    setDownloadInfo(AdDownloadHandler.this, Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id));
                                }
                            }
                            getDownloadStarter(AdDownloadHandler.this).handleDownloadStatus(getDownloadInfoOf(AdDownloadHandler.this), notifyStart);
                            // Same outcome as the first chain: with no record or no wifi the
                            // status is dispatched, and with wifi a pending wait-for-wifi pause is
                            // cleared instead.
                            if (getDownloadInfoOf(AdDownloadHandler.this) == null || !DownloadUtils.isWifiConnected(AdGlobals.getContext())) {
                                dispatchStatus(AdDownloadHandler.this, id, status, getDownloadInfoOf(AdDownloadHandler.this));
                            } else {
                                if (getDownloadInfoOf(AdDownloadHandler.this).isPauseReserveOnWifi()) {
                                    getDownloadInfoOf(AdDownloadHandler.this).stopPauseReserveOnWifi();
                                    AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adModel);
                                } else {
                                    dispatchStatus(AdDownloadHandler.this, id, status, getDownloadInfoOf(AdDownloadHandler.this));
                                }
                            }
                        }
                    });
                }
            } else {
                // All remaining statuses update the listeners first, then go to
                // sendDownloadStatus.
                downloadStarter.handleDownloadStatus(downloadInfo, notifyStart);
                sendDownloadStatus(id, status, downloadInfo);
            }
        }
    }

    public static DownloadInfo getDownloadInfoOf(AdDownloadHandler instance) {
        return instance.downloadInfo;
    }

    /**
     * Refreshes the dispatcher's wrapper and starts a task with zero id and byte counts. The
     * callback begins the real download unless the dispatcher was marked finished first.
     */
    private void resumeDownload(final boolean resume) {
        eventDispatcher.setDownloadModel(new AdDownloadWrapper(this.downloadId, this.model, getEventConfig(), getController()));
        eventDispatcher.startDownloadTask(0, 0L, 0L, new TaskCallback() {
            @Override
            public void onCallback() {

                if (getEventDispatcher(AdDownloadHandler.this).isFinished()) {
                    return;
                }
                startDownloadFor(AdDownloadHandler.this, resume);
            }
        });
    }

    public static DownloadModel getModel(AdDownloadHandler instance) {
        return instance.model;
    }

    /**
     * Notifies every status listener with onDownloadStart before the real start, then asks
     * DownloadActionHandler to start with this handler's downloader listener.
     */
    private void startDownloadTask(final boolean retry) {
        Iterator iterator = DownloadActionHandler.getStatusChangeListeners(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((DownloadStatusChangeListener) iterator.next()).onDownloadStart(this.model, getController());
        }
        int ret = this.downloadStarter.startDownload(AdGlobals.getContext(), this.downloadListener);
        EventLogger.log(TAG, StringDecoder.decode("") + ret, null);
        // A non-zero result takes the started path; a result of 0 takes the error path below.
        if (ret != 0) {
            // When a record exists and the boolean setting is off, listeners are refreshed from
            // that record; otherwise a retry only makes sure a status listener is registered.
            if ((this.downloadInfo != null) && (!DownloadSettings.getDefault().getBoolean(StringDecoder.decode("")))) {
                this.downloadStarter.handleDownloadStatus(this.downloadInfo, false);
            } else if (retry) {
                this.downloadStarter.ensureStatusListener();
            }
        } else {
            // On failure a minimal record is built from the model URL with status -1 and posted as
            // a what=3 message, so listeners see the failure through onMessage. An error event
            // with code 2 is also logged.
            DownloadInfo info = new DownloadInfo.Builder(model.getDownloadUrl()).build();
            info.setStatus(-1);
            sendDownloadMessage(info);
            AdEventLogger.getInstance().sendErrorEvent(downloadId, new BaseException(2, StringDecoder.decode("")));
            DownloadLogger.getInstance().info(StringDecoder.decode(""));
        }
        // Runs after both outcomes: in silent mode the item click is forwarded, whatever the start
        // result was.
        if (downloadStarter.isSilentDownloadMode(isDownloadActive())) {
            EventLogger.log(TAG, StringDecoder.decode("") + ret, null);
            notifyItemClick();
        }
    }

    public static boolean isUseNewDownloader(AdDownloadHandler instance) {
        return instance.useNewDownloader;
    }

    public static IDownloadListener getDownloadListener(AdDownloadHandler instance) {
        return instance.downloadListener;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The caller's item-click listener is used at most once and then dropped. Without it, or after
     * its referent is collected, the global event helper handles the click.
     */
    private void notifyItemClick() {
        if ((this.itemClickListener != null) && (this.itemClickListener.get() != null)) {
            ((OnItemClickListener) this.itemClickListener.get()).onItemClick(this.model, getEventConfig(), getController());
            this.itemClickListener = null;
            return;
        }
        AdGlobals.getEventHelper().handleItemClick(getAppContext(), this.model, getController(), getEventConfig());
    }

    private Context getAppContext() {
        if ((this.contextRef != null) && (this.contextRef.get() != null)) {
            return (Context) this.contextRef.get();
        }
        return AdGlobals.getContext();
    }

    /**
     * When no config was set, a new default is built on every call and never stored, unlike
     * getController which keeps the default it creates.
     */
    @NonNull
    private DownloadEventConfig getEventConfig() {
        if (this.eventConfig != null) {
            return this.eventConfig;
        }
        return new DefaultDownloadEventConfig.Builder().build();
    }

    /**
     * Lazily creates a default controller and stores it, so later calls and cached copies all see
     * the same instance.
     */
    @NonNull
    private DownloadController getController() {
        if (this.controller == null) {
            this.controller = new DefaultDownloadController();
        }
        return this.controller;
    }

    /**
     * Entry point for start mode 1: installable records go back through checkAndStartDownload
     * without a click event; anything else is forwarded as an item click.
     */
    private void retryDownload() {
        EventLogger.log(TAG, StringDecoder.decode(""), null);
        if (this.downloadStarter.isInstallable(this.downloadInfo)) {
            EventLogger.log(TAG, StringDecoder.decode(""), null);
            checkAndStartDownload(false);
            return;
        }
        EventLogger.log(TAG, StringDecoder.decode(""), null);
        notifyItemClick();
    }

    /**
     * Returns true when a new download should start instead of acting on the existing record. Two
     * rule sets apply, chosen by a boolean setting; see the examples below.
     */
    private boolean shouldStartNewDownload() {
        if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
            if (downloadInfo == null) {
                return true;
            }
            // Setting on: status -3 with 0 bytes counts as new, while status -3 with 100 bytes
            // falls through to the file check. Statuses 0 and -4 always count as new.
            if ((downloadInfo.getStatus() == -3) && (downloadInfo.getCurBytes() <= 0L)) {
                return true;
            }
            if ((downloadInfo.getStatus() != 0) && (downloadInfo.getStatus() != -4)) {
                try {
                    // For any other status, a missing file means a new download. An exception from
                    // the file check is ignored and treated as the file being present, giving
                    // false.
                    boolean missing = DownloadUtils.isFileMissing(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
                    if (missing) {
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
            return true;
        }
        // Setting off: with no record the answer is true. Status -3 gives false. A resumable
        // record gives true only when its status is 0. Any other record gives true.
        if (downloadInfo == null) {
            return true;
        }
        if ((downloadInfo.getStatus() == -3) || (Downloader.getInstance(AdGlobals.getContext()).canResume(downloadInfo.getId()))) {
            if (downloadInfo.getStatus() == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Cancels an unfinished earlier lookup first; its onPostExecute then returns early because
     * isCancelled() is true, so only the newest result is applied.
     */
    private void startInfoLoadTask() {
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new InfoLoadTask();
        // The extra info is passed as the third argument, and doInBackground prefers it over the
        // URL as the lookup key.
        if (!TextUtils.isEmpty(this.extraInfo)) {
            AsyncTaskUtils.loadTask(this.loadTask, new String[]{this.model.getDownloadUrl(), this.model.getPackageName(), this.extraInfo});
            return;
        }
        AsyncTaskUtils.loadTask(this.loadTask, new String[]{this.model.getDownloadUrl(), this.model.getPackageName()});
    }

    /**
     * Created lazily and shared with every listener notification until detach() resets it to null.
     */
    private DownloadShortInfo ensureShortInfo() {
        if (this.shortInfo == null) {
            this.shortInfo = new DownloadShortInfo();
        }
        return this.shortInfo;
    }

    /**
     * Null listeners are ignored, and an existing entry under the same hash code is replaced. If
     * the first setting is 1, the listener is stored strongly. Otherwise the second setting picks
     * a WeakReference when it is 1 and a SoftReference when it is not.
     */
    public AdDownloadHandler addDownloadStatusListener(int hashCode, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 1) {
                this.listeners.put(hashCode, listener);
            } else {
                Map<Integer, Object> listenerMap = this.listeners;
                Reference<DownloadStatusChangeListener> reference;
                if (AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 1) {
                    reference = new WeakReference<>(listener);
                } else {
                    reference = new SoftReference<>(listener);

                }

                listenerMap.put(hashCode, reference);
            }
        }
        return this;
    }

    /**
     * Only a non-null context is kept locally, but the global context is updated on every call,
     * including with null.
     */
    public AdDownloadHandler setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }
        AdGlobals.setContext(context);
        return this;
    }

    /**
     * Needs the model set first: the model's settings and this.model.getExtra() are read, and the
     * controller is cached under downloadId. A null controller is replaced by a default on the
     * first getController call. A setting of 1 forces link mode 1, and a positive extra int with
     * the boolean setting on disables the new activity.
     */
    public AdDownloadHandler setDownloadController(DownloadController downloadController) {
        this.controller = downloadController;
        if (SettingsHelper.getSettingsFromModel(this.model).getInt(StringDecoder.decode("")) == 1) {
            getController().setLinkMode(1);
        }
        if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
            JSONObject extra = this.model.getExtra();
            if ((extra != null) && (extra.optInt(StringDecoder.decode("")) > 0)) {
                getController().setEnableNewActivity(false);
            }
        }
        DownloadCache.getInstance().putController(downloadId, getController());
        return this;
    }

    /**
     * isDefaultScene is computed from the effective config, which is a default when none is given.
     * The config is cached under downloadId, so the model must be set first.
     */
    public AdDownloadHandler setEventConfig(DownloadEventConfig downloadEventConfig) {
        this.eventConfig = downloadEventConfig;
        isDefaultScene = (getEventConfig().getDownloadScene() == 0);
        DownloadCache.getInstance().putEventConfig(downloadId, getEventConfig());
        return this;
    }

    /**
     * Null models are ignored. Ad models with a non-positive id or an empty log extra only log a
     * warning.
     */
    public AdDownloadHandler setModel(DownloadModel downloadModel) {
        if (downloadModel != null) {
            boolean isAdModel = downloadModel.isAd();
            long id = downloadModel.getId();
            if (isAdModel) {
                if ((id <= 0) || (TextUtils.isEmpty(downloadModel.getLogExtra()))) {
                    DownloadLogger.getInstance().warn(StringDecoder.decode(""));
                }
            } else if ((id == 0) && ((downloadModel instanceof AdDownloadModel))) {
                DownloadLogger.getInstance().warn(false, StringDecoder.decode(""));
                if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                    ((AdDownloadModel) downloadModel).setId(downloadModel.getDownloadUrl().hashCode());
                }
            }

            // Cached before downloadId is read back, so the id set just above is the one used as
            // the key.
            DownloadCache.getInstance().putDownloadModel(downloadModel);
            this.downloadId = downloadModel.getId();
            this.model = downloadModel;
            // Ad models get extra value 3. A cached ad info whose extra value is not 3 gets extra
            // value 2 set to 3 and is saved to storage.
            if (DownloadHelper.isAdModel(this.model)) {
                ((AdDownloadModel) this.model).setExtraValue(3L);
                AdDownloadInfo info = DownloadCache.getInstance().getAdModel(downloadId);
                if ((info != null) && (info.getExtraValue() != 3L)) {
                    info.setExtraValue2(3L);
                    DownloadStorage.getInstance().saveAdModel(info);
                }
            }
        }
        return this;
    }

    @Override
    public DownloadHandler withModelId(long downloadId) {
        if (downloadId != 0L) {
            DownloadModel downloadModel = DownloadCache.getInstance().getDownloadModel(downloadId);
            if (downloadModel != null) {
                this.model = downloadModel;
                this.downloadId = downloadId;
                this.downloadStarter.setDownloadId(downloadId);
            }
        } else {
            DownloadLogger.getInstance().warn(false, StringDecoder.decode(""));
        }
        return this;
    }

    @Override
    public DownloadHandler withButtonClickListener(IDownloadButtonClickListener listener) {
        // Passing null clears the listener; otherwise it is wrapped softly and used at most once
        // by showComplianceDialog.
        if (listener == null) {
            this.buttonClickListener = null;
        } else {
            this.buttonClickListener = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadHandler withItemClickListener(OnItemClickListener downloadItemClickListener) {
        if (downloadItemClickListener == null) {
            this.itemClickListener = null;
        } else {
            this.itemClickListener = new SoftReference<>(downloadItemClickListener);
        }
        return this;
    }

    @Override
    public DownloadHandler withExtraInfo(String extraInfo) {
        // An empty value is ignored, so an earlier extra info stays in effect.
        if (!TextUtils.isEmpty(extraInfo)) {
            this.extraInfo = extraInfo;
        }
        return this;
    }

    @Override
    public void attach() {
        this.attached = true;
        DownloadCache.getInstance().putEventConfig(downloadId, getEventConfig());
        DownloadCache.getInstance().putController(downloadId, getController());
        this.downloadStarter.setDownloadId(downloadId);
        startInfoLoadTask();
        // The setting defaults to 1. The install listener is added only once, under
        // Integer.MIN_VALUE, and it keeps the handler attached until that key is removed.
        if (AdGlobals.getSettings().optInt(StringDecoder.decode(""), 1) == 1 && this.listeners.get(Integer.MIN_VALUE) == null) {
            addDownloadStatusListener(Integer.MIN_VALUE, new AdInstallListener());
        }
    }

    @Override
    public void onMessage(Message message) {
        // Only what=3 messages are processed, and only while attached; messages that arrive after
        // detach() are dropped.
        if ((message != null) && (this.attached) && (message.what == 3)) {
            this.downloadInfo = ((DownloadInfo) message.obj);
            this.downloadStarter.handleDownloadMessage(message, ensureShortInfo(), this.listeners);
        }
    }

    @Override
    public void cancelDownload(boolean cancelDirectly) {
        if (this.downloadInfo == null) {
            return;
        }
        if (cancelDirectly) {
            InstallInterceptor interceptor = AppDownloadManager.getInstance().getSettingsCallback();
            if (interceptor != null) {
                interceptor.handleEvent(this.downloadInfo.getId(), 7, "", this.downloadInfo.getStatus(), this.downloadInfo.getDownloadTime());
            }
            Downloader.getInstance(DownloaderRegistry.getAppContext()).cancel(this.downloadInfo.getId(), true);
            return;
        }
        Intent intent = new Intent(AdGlobals.getContext(), DownloadHandlerService.class);
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), this.downloadInfo.getId());
        AdGlobals.getContext().startService(intent);
    }

    /**
     * Logs click event 2 when notifyStart is set. It then decides whether the model gets the
     * default download directory as its file path, and finally either asks for permission or
     * resumes directly.
     */
    public void startDownload(final boolean notifyStart, final boolean resume) {
        if (notifyStart) {
            AdEventLogger.getInstance().sendClickEvent(downloadId, 2);
        }
        boolean ret;
        // Below the SDK threshold, the default directory is used when the first permission is
        // missing and the controller does not enable a new activity. Above it, all three
        // permissions must be missing and the new activity must be disabled.
        if (!AdHelper.isHighSdkVersion()) {
            ret = !PermissionUtils.hasPermission(StringDecoder.decode(""));
            if (ret) {
                if (!getController().enableNewActivity()) {
                    model.setFilePath(downloadStarter.getDefaultDownloadDir());
                }
            }
        } else {
            ret = !PermissionUtils.hasPermission(StringDecoder.decode(""));

            ret = ret && !PermissionUtils.hasPermission(StringDecoder.decode(""));
            ret = ret && !PermissionUtils.hasPermission(StringDecoder.decode(""));
            ret = ret && !getController().enableNewActivity();

            if (ret) {
                model.setFilePath(downloadStarter.getDefaultDownloadDir());
            }
        }
        // A model int setting of 0 means the download runs only after prepareDownload grants
        // permission. A denial is only logged, so nothing starts.
        if (SettingsHelper.getModelIntSetting(this.model) == 0) {
            EventLogger.log(TAG, StringDecoder.decode(""), null);
            downloadStarter.prepareDownload(new PermissionCallback() {

                @Override
                public void onGranted() {
                    EventLogger.log(AdDownloadHandler.getTag(), StringDecoder.decode(""), null);
                    resumeDownloadFor(AdDownloadHandler.this, resume);
                }

                @Override
                public void onDenied(String reason) {
                    EventLogger.log(AdDownloadHandler.getTag(), StringDecoder.decode(""), null);
                }
            });
            return;
        }
        resumeDownload(resume);
    }

    @Override
    public boolean detach(int hashCode) {
        if (hashCode == 0) {
            this.listeners.clear();
        } else {
            this.listeners.remove(Integer.valueOf(hashCode));
        }
        // Full detach: clears the attached flag, unbinds the main listener, cancels the lookup,
        // cancels pending handler messages and drops the cached record and short info.
        if (this.listeners.isEmpty()) {
            this.attached = false;
            this.lastDetachTime = System.currentTimeMillis();
            if (this.downloadInfo != null) {
                Downloader.getInstance(AdGlobals.getContext()).removeTaskMainListener(this.downloadInfo.getId());
            }
            if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                this.loadTask.cancel(true);
            }
            this.downloadStarter.resetAndNotifyPending(downloadInfo);
            String tag = AdDownloadHandler.TAG;
            StringBuilder builder = new StringBuilder().append(StringDecoder.decode("")).append(downloadInfo == null ? "" : downloadInfo.getUrl());
            EventLogger.log(tag, builder.toString(), null);
            this.handler.removeCallbacksAndMessages(null);
            this.shortInfo = null;
            this.downloadInfo = null;
            return true;
        }
        // When only the internal install listener remains, the handler stays attached, but any
        // pending callback is notified with the current record.
        if ((this.listeners.size() == 1) && (this.listeners.containsKey(Integer.MIN_VALUE))) {
            this.downloadStarter.notifyPendingCallback(this.downloadInfo);
        }
        return false;
    }

    @Override
    public DownloadHandler withStatusListener(int hashCode, DownloadStatusChangeListener listener) {
        return addDownloadStatusListener(hashCode, listener);
    }

    @Override
    public DownloadHandler withContext(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadHandler withController(DownloadController downloadController) {
        return setDownloadController(downloadController);
    }

    @Override
    public DownloadHandler withEventConfig(DownloadEventConfig eventConfig) {
        return setEventConfig(eventConfig);
    }

    @Override
    public DownloadHandler withModel(DownloadModel model) {
        return setModel(model);
    }

    @Override
    public void performAction(final int startMode) {
        if ((startMode != 1) && (startMode != 2)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.downloadStarter.setDownloadId(this.downloadId);
        if (!DownloadCache.getInstance().getDownloadBundle(downloadId).isBackDialogEnabled()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
        }
        // When the SDK download path applies, a compliance fetch runs first, and its callback
        // decides whether the normal flow continues.
        if (this.downloadStarter.canUseSdkDownload(startMode, this.model)) {
            ComplianceManager.getInstance().fetchCompliance(this.downloadStarter.downloadParams, new ResponseCallback() {
                @Override
                public void onFailure() {
                    // A failed fetch falls back to the normal flow for the given mode, with the
                    // click event logged.
                    if (startMode != 1) {
                        if (startMode == 2) {
                            Logger.debugWithThrowable(getTag(),
                                    StringDecoder.decode("") + getDownloadIdOf(AdDownloadHandler.this)
                                            + StringDecoder.decode(""), null);
                            handleAfterCheck(true);
                        }
                    } else {
                        Logger.debugWithThrowable(getTag(),
                                StringDecoder.decode("") + getDownloadIdOf(AdDownloadHandler.this)
                                        + StringDecoder.decode(""), null);
                        handleResumeOrRetry(true);
                    }
                }

                @Override
                public void onSuccess(String reason) {
                    // The result of h.a decides the report. On false, status 1 is reported with
                    // the flag set to 0 and the normal flow continues for the mode. On true,
                    // status 0 is reported with the flag set to 1 and nothing else runs here. A
                    // JSON exception is only logged, so no fallback runs.
                    JSONObject json = new JSONObject();
                    try {
                        json.putOpt(StringDecoder.decode(""), 1);
                        json.putOpt(StringDecoder.decode(""), reason);
                        if (!h.a(AdDownloadHandler.getContext(AdDownloadHandler.this),
                                AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).downloadParams,
                                reason, json, true, startMode)) {
                            json.putOpt(StringDecoder.decode(""), 0);
                            ComplianceManager.getInstance().reportStatusWithExtra(1, AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).downloadParams, json);
                            if (startMode != 1) {
                                if (startMode == 2) {
                                    Logger.debugWithThrowable(getTag(),
                                            StringDecoder.decode("")
                                                    + getDownloadIdOf(AdDownloadHandler.this) + StringDecoder.decode(""), null);
                                    handleAfterCheck(true);
                                }
                            } else {
                                Logger.debugWithThrowable(getTag(),
                                        StringDecoder.decode("")
                                                + getDownloadIdOf(AdDownloadHandler.this) + StringDecoder.decode(""), null);
                                handleResumeOrRetry(true);
                            }
                        } else {
                            json.putOpt(StringDecoder.decode(""), 1);
                            ComplianceManager.getInstance().reportStatusWithExtra(0,
                                    AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).downloadParams, json);
                        }
                    } catch (Exception exception) {
                        DownloadLogger.getInstance().warn(exception, StringDecoder.decode(""));
                    }
                }
            });
            return;
        }
        // When this returns true, performAction ends here. Otherwise a quick-app open is tried
        // first, and the download flow runs only if it fails.
        if (!this.downloadStarter.shouldDirectStartDownload(getAppContext(), startMode, this.isDefaultScene)) {
            boolean ret = openQuickApp(startMode);
            if (startMode != 1) {
                if (startMode == 2 && !ret) {
                    EventLogger.log(TAG, StringDecoder.decode("") + this.downloadId + StringDecoder.decode(""), null);
                    handleAfterCheck(true);
                }
            } else if (!ret) {
                EventLogger.log(TAG, StringDecoder.decode("") + this.downloadId + StringDecoder.decode(""), null);
                handleResumeOrRetry(true);
            }
        }
    }

    /**
     * Mode 2 continuation; passes notifyStart through to continueDownloadFlow.
     */
    public void handleAfterCheck(boolean notifyStart) {
        continueDownloadFlow(notifyStart);
    }

    @Override
    public boolean isAttached() {
        return this.attached;
    }

    /**
     * Mode 1 continuation; logs click event 1 when asked, then retries.
     */
    public void handleResumeOrRetry(boolean reportFunnel) {
        if (reportFunnel) {
            AdEventLogger.getInstance().sendClickEvent(downloadId, 1);
        }
        retryDownload();
    }

    /**
     * Active means a record exists and its status is not 0.
     */
    public boolean isDownloadActive() {
        return (downloadInfo != null) && (downloadInfo.getStatus() != 0);
    }

    @Override
    public long getLastDetachTime() {
        return this.lastDetachTime;
    }

    /**
     * Returns true only when the button listener handled the dialog without throwing, and the
     * listener is then dropped. If it throws, the exception is swallowed, the listener is kept and
     * false is returned.
     */
    public boolean showComplianceDialog(boolean marketFailed) {
        if ((this.buttonClickListener != null) && ((this.buttonClickListener.get() != null))) {
            try {
                if (!marketFailed) {
                    ((IDownloadButtonClickListener) this.buttonClickListener.get()).handleComplianceDialog(true);
                } else {
                    ((IDownloadButtonClickListener) this.buttonClickListener.get()).handleMarketFailedComplianceDialog();
                }
                this.buttonClickListener = null;
                return true;
            } catch (Exception e) {
            }
        }
        DownloadLogger.getInstance().info(StringDecoder.decode(""));
        return false;
    }

    public boolean canOpenQuickApp() {
        // The setting must be 0, its default. The model also needs a quick-app open URL, the
        // record must be in its initial status, and an activity must resolve an Intent for that
        // URL.
        if (AdGlobals.getSettings().optInt(StringDecoder.decode(""), 0) != 0) {
            return false;
        }
        return (model.getQuickAppModel() != null) && (!TextUtils.isEmpty(model.getQuickAppModel().getOpenUrl())) && (DownloadTimeoutManager.isInitialStatus(downloadInfo)) && (AdHelper.canOpenIntent(getAppContext(), new Intent(StringDecoder.decode(""), Uri.parse(model.getQuickAppModel().getOpenUrl()))));
    }

    public void notifyInstalled() {
        // Posted to the main-looper handler, so listeners receive onInstalled on the main thread
        // even when this is called from another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Iterator iterator = DownloadActionHandler.
                        getStatusChangeListeners(getListeners(AdDownloadHandler.this)).iterator();
                     iterator.hasNext(); ) {
                    DownloadStatusChangeListener listener = (DownloadStatusChangeListener) iterator.next();
                    listener.onInstalled(getShortInfo(AdDownloadHandler.this));
                }
            }
        });
    }

    public void notifyIdle() {
        // No-op when no listeners are registered. Otherwise each gets onIdle, and the record's
        // status is set to -4, which makes a later InfoLoadTask result discard it.
        if (this.listeners.size() == 0) {
            return;
        }
        Iterator iterator = DownloadActionHandler.getStatusChangeListeners(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((DownloadStatusChangeListener) iterator.next()).onIdle();
        }
        if (this.downloadInfo != null) {
            this.downloadInfo.setStatus(-4);
        }
    }

    @Override
    public void releaseData() {
        // Drops the data cached under this download id.
        DownloadCache.getInstance().removeDownloadData(downloadId);
    }

    public boolean isComplianceDialogShowing() {
        // Returns false when no button listener was set; otherwise the referent, which may already
        // be null, is passed to isAdClickable together with the model.
        if (this.buttonClickListener == null) {
            return false;
        }
        return DownloadHelper.isAdClickable(this.model, (IDownloadButtonClickListener) this.buttonClickListener.get());
    }

    public static abstract interface IdCallback {

        /**
         * Callback that receives a download id.
         */
        public abstract void onId(long downloadId);
    }

    public static abstract interface TaskCallback {

        /**
         * Used by eventDispatcher.startDownloadTask; each implementation here first checks
         * isFinished before acting.
         */
        public abstract void onCallback();
    }

    // Looks up an existing download record for the model's URL (or the extra key) off the main thread
    public class InfoLoadTask extends AsyncTask<String, Void, DownloadInfo> {

        private InfoLoadTask() {
        }

        @Override
        public DownloadInfo doInBackground(String... strings) {
            DownloadInfo downloadInfo = null;
            if ((strings == null) || ((strings.length >= 1 && TextUtils.isEmpty(strings[0])))) {
                return downloadInfo;
            }
            String downloadUrl;
            if (strings.length >= 3 && !TextUtils.isEmpty(strings[2])) {
                downloadUrl = strings[2];
            } else {
                downloadUrl = "";
            }

            String url = strings[0];
            if (AdDownloadHandler.this.model != null) {
                if ((!TextUtils.isEmpty(AdDownloadHandler.this.model.getFilePath()))) {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        int id = DownloaderRegistry.
                                generateTaskIdByKey(downloadUrl, AdDownloadHandler.this.model.getFilePath());
                        downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
                    } else {
                        downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(url, AdDownloadHandler.this.model.getFilePath());
                    }
                }
            }
            if (downloadInfo == null) {

                if (!TextUtils.isEmpty(downloadUrl)) {
                    downloadInfo = AppDownloadManager.getInstance().getAppDownloadInfo(AdGlobals.getContext(), downloadUrl);
                } else {
                    downloadInfo = AppDownloadManager.getInstance().getAppDownloadInfo(AdGlobals.getContext(), url);
                }
            }

            return downloadInfo;
        }

        @Override
        public void onPostExecute(DownloadInfo downloadInfo) {
            super.onPostExecute(downloadInfo);
            if (isCancelled()) {
                return;
            }
            if (AdDownloadHandler.this.model == null) {
                return;
            }
            try {
                DownloadFingerprint fingerprint = AdHelper.buildFingerprint(
                        AdDownloadHandler.this.model.getPackageName(),
                        AdDownloadHandler.this.model.getVersionCode(),
                        AdDownloadHandler.this.model.getVersionName());

                DownloadProgressReporter.getInstance()
                        .reportProgressDelta(
                                AdDownloadHandler.this.model.getVersionCode(),
                                fingerprint.getCount(),
                                DownloadCache.getInstance().findAdModelByInfo(downloadInfo));

                // A record is used when it has a non-zero id and either the fingerprint is valid
                // or the downloader does not report it as successful with its file missing.
                boolean isValid = fingerprint.isValid();

                if ((downloadInfo != null) && (downloadInfo.getId() != 0) && (
                        (isValid) || (!Downloader.getInstance(AdGlobals.getContext())
                                .isDownloadSuccessAndFileNotExist(downloadInfo)))) {

                    // Any main-thread listener for the id is removed before this handler's
                    // listener is set, so events are not delivered twice.
                    Downloader.getInstance(AdGlobals.getContext()).
                            removeTaskMainListener(downloadInfo.getId());
                    // A record that notifyIdle marked -4 is discarded rather than replaced, so
                    // this handler stays idle.
                    if ((AdDownloadHandler.this.downloadInfo != null)
                            && (AdDownloadHandler.this.downloadInfo.getStatus() == -4)) {
                        AdDownloadHandler.this.downloadInfo = null;
                    } else {
                        AdDownloadHandler.setDownloadInfo(AdDownloadHandler.this, downloadInfo);
                        if (AdDownloadHandler.isUseNewDownloader(AdDownloadHandler.this)) {
                            Downloader.getInstance(AdGlobals.getContext()).
                                    setMainThreadListener(
                                            AdDownloadHandler.this.downloadInfo.getId(),
                                            AdDownloadHandler.getDownloadListener(AdDownloadHandler.this),
                                            false);
                        } else {
                            Downloader.getInstance(AdGlobals.getContext()).
                                    setMainThreadListener(
                                            AdDownloadHandler.this.downloadInfo.getId(),
                                            AdDownloadHandler.getDownloadListener(AdDownloadHandler.this));
                        }
                    }

                    AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).
                            notifyListenersWithInfo(
                                    AdDownloadHandler.this.downloadInfo,
                                    AdDownloadHandler.getShortInfo(AdDownloadHandler.this),
                                    DownloadActionHandler.getStatusChangeListeners(AdDownloadHandler.this.listeners));
                } else {
                    // A successful record whose file is gone loses its notification and is
                    // cleared.
                    if ((downloadInfo != null) && (Downloader.getInstance(AdGlobals.getContext())
                            .isDownloadSuccessAndFileNotExist(downloadInfo))) {
                        DownloadNotificationManager.getInstance().removeAndCancel(downloadInfo.getId());
                        AdDownloadHandler.this.downloadInfo = null;
                    }
                    // A record that is still held is rebound to this handler's listener, using the
                    // overload chosen by the new-downloader flag.
                    if (AdDownloadHandler.this.downloadInfo != null) {
                        Downloader.getInstance(AdGlobals.getContext()).
                                removeTaskMainListener(AdDownloadHandler.this.downloadInfo.getId());
                        if (AdDownloadHandler.isUseNewDownloader(AdDownloadHandler.this)) {
                            Downloader.getInstance(AdDownloadHandler.getContext(AdDownloadHandler.this)).
                                    setMainThreadListener(
                                            AdDownloadHandler.this.downloadInfo.getId(),
                                            AdDownloadHandler.getDownloadListener(AdDownloadHandler.this),
                                            false);
                        } else {
                            Downloader.getInstance(AdDownloadHandler.getContext(AdDownloadHandler.this)).
                                    setMainThreadListener(
                                            AdDownloadHandler.this.downloadInfo.getId(),
                                            AdDownloadHandler.getDownloadListener(AdDownloadHandler.this));
                        }
                    }
                    // With an invalid fingerprint, every listener gets onIdle and the record is
                    // cleared. With a valid one, a placeholder record with status -3 is built from
                    // the model URL and sent to the listeners.
                    if (!isValid) {
                        Iterator iterator = DownloadActionHandler.
                                getStatusChangeListeners(getListeners(AdDownloadHandler.this)).iterator();
                        while (iterator.hasNext()) {
                            DownloadStatusChangeListener listener = (DownloadStatusChangeListener) iterator.next();
                            listener.onIdle();
                        }
                        AdDownloadHandler.this.downloadInfo = null;
                    } else {
                        AdDownloadHandler.this.downloadInfo = new DownloadInfo.Builder(AdDownloadHandler.this.model.
                                getDownloadUrl()).build();
                        AdDownloadHandler.this.downloadInfo.setStatus(-3);
                        AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).
                                notifyListenersWithInfo(
                                        AdDownloadHandler.this.downloadInfo,
                                        AdDownloadHandler.getShortInfo(AdDownloadHandler.this),
                                        DownloadActionHandler.getStatusChangeListeners(getListeners(AdDownloadHandler.this)));
                    }
                }
                AdDownloadHandler.getDownloadStarter(AdDownloadHandler.this).reportDownloadStarted(AdDownloadHandler.this.downloadInfo);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
