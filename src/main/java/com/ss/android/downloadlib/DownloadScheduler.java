/*
 * Decides, for an ad download record, whether to arm a timed receiver callback through
 * AppDownloadManager and how to mark the record when that callback fires. Both
 * checkPendingDownload and processDownloadEvent return early unless AdDownloadConfig enables the
 * model. Each then works out a window from a settings value (default 600 seconds), measured from
 * the model's extra timestamp. scheduleWithListener installs the callback, sets the static
 * listenerRegistered flag and passes the seconds to onNetworkChanged. The callbacks flip the
 * isPaused or skipDialog state and persist the model through DownloadStorage or DownloadCache.
 */
package com.ss.android.downloadlib;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadRetryScheduler;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.AdDownloadConfig;
import com.ss.android.downloadlib.analytics.Logger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.callback.ReceiverCallback;

public class DownloadScheduler {

    /**
     * Shared log tag for every message here; getTag exposes the same value to the anonymous
     * callbacks.
     */
    public static final String logTag = "";
    /**
     * Becomes true on the first scheduleWithListener call, and nothing in this class sets it back
     * to false.
     */
    public static boolean listenerRegistered = false;

    private DownloadScheduler() {
    }

    /**
     * The instance lives in SingletonHolder, so it is created when that holder class is first
     * initialized.
     */
    public static DownloadScheduler getInstance() {
        return DownloadScheduler.SingletonHolder.getInstance();
    }

    public static String getTag() {
        return logTag;
    }
    /**
     * The callback is installed and the flag set before onNetworkChanged receives the seconds;
     * callers pass either the full window or the part of it that remains.
     */
    public void scheduleWithListener(int seconds, final ReceiverCallback callback) {
        Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode("") + seconds);
        AppDownloadManager.getInstance()
                .setReceiverCallback(callback);
        listenerRegistered = true;
        AppDownloadManager.getInstance().onNetworkChanged(seconds);
    }
    public void checkPendingDownload(final AdDownloadInfo model) {
        // Returns early when no relevant setting is enabled for this model, before any timing
        // logic runs.
        if (!AdDownloadConfig.isAnyEnabled(model)) {
            Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (model == null) {
            Logger.getInstance().logError(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // A paused model whose timestamp is more than 30 seconds old is left untouched; for
        // example, a timestamp 40,000 ms ago returns here.
        if (model.isPaused.get() &&
                (System.currentTimeMillis() - model.getExtraTimeStamp() > 30_000L)) {
            Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (AdDownloadConfig.isAnyFlagSet(model)) {
            // The setting is read in seconds and converted to milliseconds. The cast to long
            // happens before the multiply, so 600 becomes 600,000 ms without int arithmetic.
            final long timeout = (long) AdGlobals.getSettings()
                    .optInt(StringDecoder.decode(""), 600) * 1000; // timeout
            // Once the window measured from the extra timestamp has passed, no callback is
            // scheduled.
            if (System.currentTimeMillis() - model.getExtraTimeStamp() >= timeout) {
                Logger.getInstance().logDebug(logTag, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                return;
            }
            // Passes only the seconds that remain: with a 600 s window and a timestamp 100,000 ms
            // ago, (600,000 − 100,000) / 1000 = 500. Integer division drops any fraction.
            scheduleWithListener((int) ((model.getExtraTimeStamp() + timeout
                    - System.currentTimeMillis()) / 1000), new ReceiverCallback() {
                @Override
                public void onUnregistered() {
                    Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    model.isPaused.compareAndSet(false, true);
                    DownloadStorage.getInstance().saveAdModel(model);
                }

                @Override
                public void onRegistered() {
                    Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    if (!AdHelper.isInstalled(model)) {
                        Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                    model.isPaused.compareAndSet(true, false);
                    model.setSkipDialog(false);
                    DownloadStorage.getInstance().saveAdModel(model);
                }
            });
        }
    }

    /**
     * Opens a fresh listener window for the model when one is due, may schedule a retry, and then
     * persists the model. Any exception inside the try is caught and logged, so the method does
     * not throw.
     */
    public void processDownloadEvent(final AdDownloadWrapper downloadInfo,
                                      final AdDownloadInfo model) {
        if (!AdDownloadConfig.isAnyEnabled(model)) {
            Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (model == null) {
            Logger.getInstance().logError(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Once skipDialog is set, this call stops here: no listener, no retry and no save.
        if (model.isSkipDialog()) {
            Logger.getInstance().logError(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        try {

            Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            if (AdDownloadConfig.isAnyFlagSet(model)) {
                Logger.getInstance().logDebug(logTag, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                final int timeout = AdGlobals.getSettings()
                        .optInt(StringDecoder.decode(""), 600); // timeout
                // A new window starts when no timestamp exists (0) or the old one has expired, for
                // example more than 600,000 ms ago at the default. Otherwise the existing window
                // is kept and only logged.
                if (model.getExtraTimeStamp() == 0
                        || System.currentTimeMillis() - model.getExtraTimeStamp() > timeout * 1000L) {
                    // The timestamp is set before scheduling, so the callbacks and
                    // checkPendingDownload measure elapsed time from this moment.
                    model.setExtraTimeStamp(System.currentTimeMillis());
                    // The full timeout in seconds is passed here, whereas checkPendingDownload
                    // passes only the remainder.
                    scheduleWithListener(timeout, new ReceiverCallback() {
                        @Override
                        public void onUnregistered() {
                            // Sets skipDialog, so a later processDownloadEvent on this model
                            // returns at the isSkipDialog check. This callback writes to
                            // DownloadCache, not DownloadStorage.
                            Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                                    StringDecoder.decode("") + (System.currentTimeMillis() -
                                            model.getExtraTimeStamp()));
                            model.setSkipDialog(true);
                            DownloadCache.getInstance().putAdModel(model);
                        }

                        @Override
                        public void onRegistered() {
                            Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            if (!AdHelper.isInstalled(model)) {
                                Logger.getInstance().logDebug(getTag(), StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                            }
                            model.setSkipDialog(false);
                            DownloadCache.getInstance().putAdModel(model);
                        }
                    });
                } else {
                    Logger.getInstance().logDebug(logTag, StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            }
            // Checked separately from the listener branch, so a retry can be scheduled whether or
            // not a window was opened.
            if (AdDownloadConfig.isAnyFlagOn(model)) {
                Logger.getInstance().logDebug(logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                DownloadRetryScheduler.getInstance().scheduleDownloadRetry(model);
            }
            // Runs on every path that reaches the try without throwing, so a newly set timestamp
            // is persisted.
            DownloadStorage.getInstance().saveAdModel(model);
        } catch (Exception e) {
            DownloadLogger.getInstance().warn(false, StringDecoder.decode(""));
        }
    }


    public static class SingletonHolder {
        /**
         * Created once during holder class initialization and returned by both getInstance
         * methods.
         */
        public static DownloadScheduler INSTANCE = new DownloadScheduler();
        public static DownloadScheduler getInstance(){
            return INSTANCE;
        }

    }
}
