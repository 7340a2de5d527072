/*
 * Schedules automatic restarts of failed downloads. A failure enters through tryRetry into
 * dispatchRetry, which creates or reuses a per-download RetryInfo, marks it queued, and then
 * either notifies the OnRetryListener or posts a main-thread message whose what is the download
 * id. Network, foreground, background, forceRetry and retryOnIdle events go through scheduleRetry,
 * which posts message 0. handleMessage passes that message to processRetry, which scans the queued
 * entries on the CPU pool and calls handleRetry for each eligible one. handleRetry dequeues the
 * entry, reads the download's real status, and then restarts it, drops the entry or sends it back
 * to dispatchRetry.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Handler.Callback receives two kinds of message: the batch trigger (what 0) and the delayed
 * per-download messages. ForegroundListener supplies the app state changes that also trigger batch
 * scans.
 */
public class DownloadRetryManager implements Handler.Callback, AppForegroundTracker.ForegroundListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static DownloadRetryManager instance;
    public final Handler handler;
    /**
     * Keyed by download id. Creation, removal, the batch scan and every change to the queued flag
     * happen under this map's own monitor.
     */
    public final SparseArray<RetryInfo> retryInfos;
    public final Context appContext;
    /**
     * Set either by the network-callback task in init or lazily by getNetworkType, whichever runs
     * first.
     */
    public ConnectivityManager connectivityManager;
    /**
     * Rises and falls together with each RetryInfo's queued flag. While it is zero or less,
     * scheduleRetry and processRetry do nothing.
     */
    public int pendingCount;
    /**
     * Time of the last accepted scheduleRetry call. Non-forced triggers that arrive within 10
     * seconds of it are dropped.
     */
    public long lastTriggerTime;
    /**
     * When true, dispatchRetry advances the attempt bookkeeping itself after it notifies the
     * listener.
     */
    public final boolean downloadProcess;
    /**
     * Static, so it can be set before the singleton exists. createRetryInfo enables listener mode
     * only if this is non-null when an entry is created.
     */
    public static OnRetryListener listener;

    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) {
                    instance = new DownloadRetryManager();
                }
            }
        }
        return instance;
    }

    public DownloadRetryManager() {
        this.pendingCount = 0;
        // Bound to the main looper, so handleMessage runs on the main thread; the actual retry
        // work is pushed to the CPU pool.
        handler = new Handler(Looper.getMainLooper(), this);
        retryInfos = new SparseArray<>();
        appContext = DownloaderRegistry.getAppContext();
        init();
        downloadProcess = DownloadUtils.isDownloadProcess();
        // Registering here means app foreground and background changes reach scheduleRetry for as
        // long as the singleton lives.
        AppForegroundTracker.getInstance().addListener(this);
    }

    /**
     * Runs only when the default settings value is 1. The network callback is then registered on
     * the CPU pool, off the caller's thread.
     */
    private void init() {
        if (DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 0) != 1) {
            return;
        }
        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (appContext != null) {
                        connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                                // Each onAvailable event forces trigger 1. This bypasses the
                                // 10-second throttle and replaces any batch message already
                                // waiting.
                                scheduleRetry(1, true);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A registration failure is printed and swallowed; getNetworkType can still
                    // obtain the manager later on its own.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached from handleMessage for per-download messages. It calls handleRetry with force true,
     * so a pass that dispatches also steps up the entry's delay.
     */
    public void retryByNetwork(final int downloadId) {
        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleRetry(downloadId, getNetworkType(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only downloads whose mime type equals DownloaderConstants.MIME_TYPE are retried. The Wi-Fi
     * requirement comes from the only-Wi-Fi or pause-reserve-on-Wi-Fi flags.
     */
    public void tryRetry(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(DownloaderConstants.MIME_TYPE)) {
            return;
        }
        if (DownloaderConstants.MIME_TYPE.equals(info.getMimeType())) {
            boolean waitForWifi = info.isOnlyWifi() || info.isPauseReserveOnWifi();
            int networkType = getNetworkType();
            dispatchRetry(info, waitForWifi, networkType);
        }
    }

    /**
     * Trigger code 2, forced: the throttle is skipped, and processRetry resets the delay of each
     * entry it selects.
     */
    public void forceRetry() {
        scheduleRetry(2, true);
    }

    /**
     * Trigger code 5, not forced, so it is subject to the 10-second throttle.
     */
    public void retryOnIdle() {
        scheduleRetry(5, false);
    }

    /**
     * Worked example: onForeground at t=0 is accepted; onBackground at t=4000 is dropped;
     * forceRetry at t=5000 is accepted and moves lastTriggerTime to 5000. The trigger code travels
     * in arg1, the force flag in arg2, and the message is delivered 2000 ms later.
     */
    private void scheduleRetry(final int trigger, final boolean force) {
        if (pendingCount <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Locking on this makes the throttle check and the update of lastTriggerTime one step, so
        // concurrent callers cannot both pass.
        synchronized (this) {
            if (!force && now - lastTriggerTime < 10000) {
                return;
            }
            lastTriggerTime = now;
        }
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + trigger + StringDecoder.decode("") + force + StringDecoder.decode(""));
        if (force) {
            // A forced trigger cancels batch messages still waiting, so the forced one runs in
            // their place. Non-forced messages are not cleared, so several can be waiting at once.
            handler.removeMessages(0);
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = trigger;
        msg.arg2 = force ? 1 : 0;
        handler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void onForeground() {
        scheduleRetry(4, false);
    }

    @Override
    public void onBackground() {
        scheduleRetry(3, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 0 marks a batch scan. Any other what is a download id posted by dispatchRetry.
        if (msg.what == 0) {
            final int trigger = msg.arg1;
            final boolean force = msg.arg2 == 1;
            processRetry(trigger, force);
        } else {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + msg.what);
            retryByNetwork(msg.what);
        }
        // Returning true tells the Handler that the message was consumed.
        return true;
    }

    /**
     * Runs on the CPU pool and stops early when nothing is queued or getNetworkType reports no
     * connection (0). Candidates are collected under the retryInfos lock, then handled after the
     * lock is released, because handleRetry takes that lock itself and calls into Downloader.
     */
    private void processRetry(final int trigger, final boolean force) {
        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingCount <= 0) {
                        return;
                    }
                    int networkType = getNetworkType();
                    if (networkType == 0) {
                        return;
                    }

                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + pendingCount);

                    long now = System.currentTimeMillis();
                    // 找出满足重试条件的任务
                    ArrayList<RetryInfo> candidates = new ArrayList<RetryInfo>();
                    synchronized (retryInfos) {
                        for (int i = 0; i < retryInfos.size(); i++) {
                            RetryInfo retryInfo = retryInfos.valueAt(i);
                            if (retryInfo != null && retryInfo.canRetry(now, trigger, networkType, force)) {
                                if (force) {
                                    // A forced batch restarts the selected entry's delay sequence
                                    // from baseDelayMs.
                                    retryInfo.resetDelay();
                                }
                                candidates.add(retryInfo);
                            }
                        }
                    }
                    if (candidates.size() > 0) {
                        for (RetryInfo retryInfo : candidates) {
                            // force is false here, so a successful restart from a batch scan does
                            // not step up the entry's delay.
                            handleRetry(retryInfo.downloadId, networkType, false);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Returns 2 for a connected Wi-Fi network, 1 for any other connected type, and 0 for no
     * connection or any exception. canRetry compares against 2 when an entry is waiting for Wi-Fi.
     */
    private int getNetworkType() {
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    /**
     * An unlocked read serves the common case. On a miss, the lookup is repeated under the lock
     * before a new entry is created. Because existing entries are reused, retryCount and the grown
     * delay carry over between failures of the same download until removeRetryInfo drops the
     * entry.
     */
    private RetryInfo getRetryInfo(int downloadId) {
        RetryInfo retryInfo = retryInfos.get(downloadId);
        if (retryInfo == null) {
            synchronized (retryInfos) {
                retryInfo = retryInfos.get(downloadId);
                if (retryInfo == null) {
                    retryInfo = createRetryInfo(downloadId);
                }
                retryInfos.put(downloadId, retryInfo);
            }
        }
        return retryInfo;
    }

    /**
     * The per-download settings value (default 0) becomes minRetryCode. The optional JSON
     * overrides the retry count, interval and step, each defaulting to 60, with the last two given
     * in seconds. With no JSON the result is 60 retries, a 60000 ms base delay and a 60000 ms
     * step. An interval of 1 becomes 1000 ms, and the constructor then raises it to 3000.
     */
    private RetryInfo createRetryInfo(int downloadId) {
        DownloadSettings settings = DownloadSettings.getInstance(downloadId);
        int config = settings.getInt(StringDecoder.decode(""), 0);
        int interval = 60;
        int maxRetry = 60;
        int delayStep = 60;
        boolean notifyListener = false;
        int[] customErrorCodes = null;
        JSONObject retryJson = settings.getJsonObject(StringDecoder.decode(""));
        if (retryJson != null) {
            maxRetry = retryJson.optInt(StringDecoder.decode(""), 60);
            interval = retryJson.optInt(StringDecoder.decode(""), 60);
            delayStep = retryJson.optInt(StringDecoder.decode(""), 60);
            // The listener must already be set when the entry is created; setting it later does
            // not switch existing entries to listener mode.
            notifyListener = listener != null && retryJson.optInt(StringDecoder.decode(""), 0) == 1;
            // A null result, from an empty or unparsable string, leaves the entry with no extra
            // error codes, and containsErrorCode then returns false.
            customErrorCodes = parseIntArray(retryJson.optString(StringDecoder.decode("")));
        }
        return new RetryInfo(downloadId, config, maxRetry, interval * 1000, delayStep * 1000, notifyListener, customErrorCodes);
    }

    public static void setListener(OnRetryListener onRetryListener) {
        listener = onRetryListener;
    }

    /**
     * Dequeuing happens first, with pendingCount held at a floor of zero. Status -3 or -4 drops
     * the entry. Status -5, or -2 together with pause-reserve-on-Wi-Fi, notifies the callbacks and
     * drops the entry. Any status other than -1 returns and leaves the entry unqueued. Only -1
     * reaches the retry decision.
     */
    private void handleRetry(int downloadId, int networkType, boolean force) {
        if (appContext == null) {
            return;
        }
        RetryInfo retryInfo;
        synchronized (retryInfos) {
            retryInfo = retryInfos.get(downloadId);
            // No entry means the download was never dispatched or has already been removed, so
            // there is nothing to do.
            if (retryInfo == null) {
                return;
            }
            if (retryInfo.queued) {
                retryInfo.queued = false;
                pendingCount--;
                if (pendingCount < 0) {
                    pendingCount = 0;
                }
            }
        }
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + downloadId + StringDecoder.decode("") + retryInfo.retryCount + StringDecoder.decode("") + pendingCount);

        DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        if (info != null) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + downloadId);
            int status = info.getRealStatus();
            if (status == -3 || status == -4) {
                removeRetryInfo(downloadId);
                return;
            }
            if (status == -5 || (status == -2 && info.isPauseReserveOnWifi())) {
                if (status == -2) {
                    final ReserveWifiStatusListener listener = Downloader.getInstance(DownloaderRegistry.getAppContext()).getReserveWifiStatusListener();
                    if (listener != null) {
                        listener.onStatusChanged(info, 4, 3);
                    }
                }
                final NotificationClickCallback callback = DownloaderRegistry.getNotificationClickCallback();
                if (callback != null) {
                    callback.onNotificationClick(Collections.singletonList(info), 3);
                }
                removeRetryInfo(downloadId);
                return;
            }
            // The entry is kept but stays unqueued, so a batch scan ignores it until a later
            // dispatchRetry queues it again.
            if (status != -1) {
                return;
            }
            boolean isAvailableNetwork;
            // Without a network, only listener-mode entries go on. They end in dispatchRetry with
            // networkType 0, which resets their delay before the listener is called.
            if (networkType == 0) {
                if (!retryInfo.notifyListener) {
                    return;
                }
                isAvailableNetwork = false;
            } else {
                isAvailableNetwork = true;
            }
            BaseException exception = info.getFailedException();
            // Outcomes: network present and retryable error gives the result of shouldRetry's
            // space check; network present and any other error gives true; no network gives false.
            boolean retry = isAvailableNetwork && DownloadUtils.isRetryableError(exception);
            boolean canDispatch = retry ? shouldRetry(info, exception) : isAvailableNetwork;
            // Counted on every pass, whether or not the download restarts, so dispatchRetry's
            // limit on maxRetryCount eventually stops the loop.
            retryInfo.incrementRetryCount();
            if (canDispatch) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + retryInfo.downloadId);
                retryInfo.setLastRetryTime(System.currentTimeMillis());
                if (force) {
                    retryInfo.increaseDelay();
                }
                info.setRetryScheduleCount(retryInfo.retryCount);
                // getStatus is checked again, separately from getRealStatus, before the restart is
                // requested.
                if (info.getStatus() == -1) {
                    Downloader.getInstance(appContext).restart(info.getId());
                }
            } else {
                if (force) {
                    retryInfo.increaseDelay();
                }
                boolean needWifi = info.isOnlyWifi() || info.isPauseReserveOnWifi();
                // When the download is not restarted, dispatchRetry may queue the entry again and
                // post a new timer using the current, possibly increased, delay.
                dispatchRetry(info, needWifi, networkType);
            }
        } else {
            removeRetryInfo(downloadId);
            return;
        }
    }

    /**
     * Requires a failure exception, because dispatchRetry is reached from both tryRetry and
     * handleRetry. The stop test is strictly greater: with maxRetryCount 60, a count of 60 still
     * dispatches, while 61 stops.
     */
    private void dispatchRetry(DownloadInfo info, boolean needWifi, int networkType) {
        BaseException exception = info.getFailedException();
        if (exception == null) {
            //当前存在多个地方调用到dispatchRetry，因此，如果当前下载任务没有失败异常则）直接返回
            return;
        }

        RetryInfo retryInfo = getRetryInfo(info.getId());
        if (retryInfo.retryCount > retryInfo.maxRetryCount) {
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + retryInfo.downloadId + StringDecoder.decode("") + retryInfo.retryCount + StringDecoder.decode("") + retryInfo.maxRetryCount);
            return;
        }

        int errorCode = exception.getErrorCode();
        // Errors that are retryable by exception or by code pass straight through, as do paused
        // downloads reserved for Wi-Fi. Any other error continues only if its code is in the
        // entry's custom list.
        if (!(DownloadUtils.isRetryableError(exception) || DownloadUtils.isRetryableCode(exception)) && (!info.statusInPause() || !info.isPauseReserveOnWifi())) {
            if (!this.containsErrorCode(retryInfo, errorCode)) {
                return;
            }
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + retryInfo.downloadId + StringDecoder.decode("") + errorCode);
        }

        // Refreshed on every dispatch and read by canRetry during batch scans.
        retryInfo.waitForWifi = needWifi;
        // The queued flag and pendingCount change together under the lock, so a repeated dispatch
        // of a queued entry does not count it twice.
        synchronized (retryInfos) {
            if (!retryInfo.queued) {
                retryInfo.queued = true;
                pendingCount++;
            }
        }

        // currentDelayMs begins at baseDelayMs, grows by delayStepMs with each increaseDelay, and
        // goes back to the base on resetDelay.
        int delay = retryInfo.getDelay();
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + retryInfo.downloadId + StringDecoder.decode("") + delay + StringDecoder.decode("") + pendingCount);

        // In listener mode no handler message is posted; the listener receives the delay, the
        // Wi-Fi need and the network type instead.
        if (retryInfo.notifyListener) {
            if (networkType == 0) {
                retryInfo.resetDelay();
            }
            if (listener != null) {
                listener.onRetry(info, (long) delay, needWifi, networkType);
            }
            // In the download process each notification counts as an attempt here: the timestamp,
            // the count and the delay step all advance.
            if (this.downloadProcess) {
                retryInfo.setLastRetryTime(System.currentTimeMillis());
                retryInfo.incrementRetryCount();
                retryInfo.increaseDelay();
            }
        } else {
            // Entries that need Wi-Fi get no per-download timer. They stay queued for batch scans,
            // where canRetry requires network type 2.
            if (needWifi) {
                return;
            }
            // Earlier messages for this id are removed first, so each download has at most one
            // pending timer. When it fires, handleMessage routes it to retryByNetwork.
            handler.removeMessages(info.getId());
            handler.sendEmptyMessageDelayed(info.getId(), delay);
        }
    }

    /**
     * After removal, the next dispatch for this id builds a fresh entry with a zero count and the
     * base delay.
     */
    private void removeRetryInfo(int downloadId) {
        synchronized (retryInfos) {
            retryInfos.remove(downloadId);
        }
    }

    /**
     * A linear search; a null or empty list always yields false.
     */
    private boolean containsErrorCode(RetryInfo retryInfo, int errorCode) {
        if (retryInfo.customErrorCodes != null && retryInfo.customErrorCodes.length != 0) {
            for (int i : retryInfo.customErrorCodes) {
                if (i == errorCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares free space at the temp path with the bytes needed. For InsufficientSpaceException
     * that is the exception's required bytes; otherwise it is total minus current bytes. If space
     * falls short, the first settings flag allows a retry while free space exceeds the reserve
     * (default 100 MB). Example: 150 MB free minus 100 MB leaves 50 MB, so true; 80 MB free leaves
     * -20 MB, so false.
     */
    private boolean shouldRetry(DownloadInfo info, BaseException exception) {
        long requiredSize;
        long availableSpace = 0;
        try {
            // If the lookup fails, availableSpace stays 0, and only the second settings flag can
            // then permit a retry.
            availableSpace = DownloadUtils.getAvailableSpace(info.getTempPath());
        } catch (BaseException e) {
            e.printStackTrace();
        }

        if (exception instanceof InsufficientSpaceException) {
            requiredSize = ((InsufficientSpaceException) exception).getRequiredBytes();
        } else {
            requiredSize = info.getTotalBytes() - info.getCurBytes();
        }

        if (availableSpace < requiredSize) {
            DownloadSettings settings = DownloadSettings.getInstance(info.getId());
            if (settings.getInt(StringDecoder.decode(""), 0) == 1) {
                if (availableSpace > 0) {
                    int minRemainingMB = settings.getInt(StringDecoder.decode(""), 100);
                    // A reserve of zero or less skips the reserve check, so any positive free
                    // space is accepted.
                    if (minRemainingMB > 0) {
                        long minRemainingBytes = minRemainingMB * 1024L * 1024L;
                        long remainingSpace = availableSpace - minRemainingBytes;
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + DownloadUtils.bytesToMB(availableSpace) + StringDecoder.decode("") + minRemainingMB + StringDecoder.decode("") + DownloadUtils.bytesToMB(remainingSpace) + StringDecoder.decode(""));
                        if (remainingSpace <= 0) {
                            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
                            return false;
                        }
                    }
                    return true;
                } else if (settings.getInt(StringDecoder.decode(""), 0) == 1) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Splits the string on the decoded separator and parses each item. A single bad item makes the
     * whole result null, so no partial list is returned.
     */
    private int[] parseIntArray(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            String[] items = str.split(StringDecoder.decode(""));
            if (items.length <= 0) {
                return null;
            }
            int[] array = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                array[i] = Integer.parseInt(items[i]);
            }
            return array;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * networkType uses getNetworkType's codes: 0 for none, 1 for non-Wi-Fi, 2 for Wi-Fi.
     * delayMillis is the entry's current delay.
     */
    public interface OnRetryListener {
        void onRetry(DownloadInfo info, long delayMillis, boolean onlyWifi, int networkType);
    }

    /**
     * Per-download retry state. The final fields are fixed from settings when the entry is
     * created; the mutable fields are updated by the manager as attempts are made.
     */
    public static class RetryInfo {
        public final int downloadId;
        public final boolean notifyListener;
        public final int[] customErrorCodes;
        public final int maxRetryCount;
        public final int baseDelayMs;
        public final int delayStepMs;
        /**
         * canRetry accepts a trigger only when its code is at most this value. With the default 0,
         * triggers 1 to 5 are all rejected, so such entries never run through batch scans.
         */
        public final int minRetryCode;
        public int currentDelayMs;
        public long lastRetryTime;
        public int retryCount;
        public boolean waitForWifi;
        /**
         * Set by dispatchRetry and cleared by handleRetry. canRetry rejects any entry that is not
         * queued.
         */
        public boolean queued;

        public RetryInfo(int downloadId, int minRetryCode, int maxRetryCount, int initialDelayMs, int delayStepMs, boolean notifyListener, int[] customErrorCodes) {
            this.retryCount = 0;
            this.queued = false;
            // Floors of 3000 ms for the base delay and 5000 ms for the step.
            int delayMs = initialDelayMs < 3000 ? 3000 : initialDelayMs;
            int stepMs = delayStepMs < 5000 ? 5000 : delayStepMs;
            this.downloadId = downloadId;
            this.minRetryCode = minRetryCode;
            this.maxRetryCount = maxRetryCount;
            this.baseDelayMs = delayMs;
            this.delayStepMs = stepMs;
            this.notifyListener = notifyListener;
            this.customErrorCodes = customErrorCodes;
            this.currentDelayMs = delayMs;
        }

        public synchronized void increaseDelay() {
            currentDelayMs += delayStepMs;
        }

        public synchronized void setLastRetryTime(long l) {
            lastRetryTime = l;
        }

        /**
         * Checks are made in order: queued, trigger code, retry count below the maximum, Wi-Fi,
         * then time. Since lastRetryTime starts at 0, the first time check passes. Example: with a
         * 60000 ms base delay and the last retry 50 seconds ago, an unforced check fails and a
         * forced one passes.
         */
        public boolean canRetry(long now, int retryCode, int networkState, boolean force) {
            if (!queued) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            if (minRetryCode < retryCode) {
                return false;
            }
            if (retryCount >= maxRetryCount) {
                return false;
            }
            if (waitForWifi && networkState != 2) {
                return false;
            }
            return force || now - lastRetryTime >= baseDelayMs;
        }

        public synchronized void incrementRetryCount() {
            retryCount++;
        }

        public void resetDelay() {
            currentDelayMs = baseDelayMs;
        }

        public int getDelay() {
            return currentDelayMs;
        }
    }
}
