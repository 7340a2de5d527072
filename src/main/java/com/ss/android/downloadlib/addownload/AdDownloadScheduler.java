/*
 * Schedules delayed status checks for downloaded ad packages on the main thread and, when a check
 * fires, logs which state the package is in. scheduleDownloadCheck wraps the download's
 * identifiers in a DownloadRecord and posts it as a what=200 message. On matching ROMs this is an
 * early notice with arg1 2; otherwise it is a throttled regular check. onMessage unpacks the
 * record and hands it to handleStatus. lastScheduleTime carries the throttling from one call to
 * the next.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;
import com.ss.android.downloadlib.addownload.install.DownloadDialogManager;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SystemSettingUtils;

import org.json.JSONObject;

public class AdDownloadScheduler implements com.ss.android.downloadlib.analytics.DownloadMessageHandler.MessageListener {

    /**
     * Created on the first getInstance call; the constructor is empty, so the handler comes from
     * its field initializer.
     */
    public static AdDownloadScheduler instance;
    /**
     * Bound to the main looper, so onMessage and therefore handleStatus always run on the UI
     * thread, whichever thread called scheduleDownloadCheck.
     */
    public com.ss.android.downloadlib.analytics.DownloadMessageHandler handler = new com.ss.android.downloadlib.analytics.DownloadMessageHandler(Looper.getMainLooper(), this);
    /**
     * Wall-clock time, possibly in the future, before which a new regular check gets extra delay;
     * zero until the first regular check is scheduled.
     */
    public long lastScheduleTime;

    public static final String EMPTY = "";

    public AdDownloadScheduler() {

    }

    public static AdDownloadScheduler getInstance() {
        if (instance == null) {
            synchronized(AdDownloadScheduler.class) {
                if (instance == null) {
                    instance = new AdDownloadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the state of a package once its delayed check fires; nothing happens without a
     * status filter, when the filter asks to skip, or for a null record. For noticeType 2 it first
     * reports a BaseException and an event whose status is 4 if the package is already installed
     * and 5 if not. Every accepted record then falls into exactly one of four events: installed,
     * file invalid, pending in the dialog manager, or none of these.
     */
    private void handleStatus(DownloadRecord curRecord, int noticeType) {
        if (AdGlobals.getStatusFilter() == null) {
            return;
        }
        if (AdGlobals.getStatusFilter().shouldSkip()) {
            return;
        }
        if (curRecord == null) {
            return;
        }
        if (2 == noticeType) {
            AdDownloadInfo downloadModel = DownloadCache.getInstance().getAdModel(curRecord.sourceId);
            JSONObject extra = new JSONObject();
            BaseException baseException = null;
            // Stays -1 if building the extra JSON throws before a status is chosen; the exception
            // and event are still sent with it.
            int status_noClick = -1;
            try {
                extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (AdHelper.isInstalled(AdGlobals.getContext(), curRecord.packageName)) {
                    extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    status_noClick = 4;
                } else {
                    extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    status_noClick = 5;
                }
            } catch (Exception e) {
            }

            baseException =  new BaseException(status_noClick, extra.toString());

            AdGlobals.getExceptionMonitor().report(null, baseException, status_noClick);
            AdEventLogger.getInstance().sendAdEventWithExtra(StringDecoder.decode(""),
                    StringDecoder.decode(""), extra, downloadModel);
        }
        // Order matters: an installed package is reported as installed even if its file is gone,
        // and the pending check is reached only for a valid file.
        if (AdHelper.isInstalled(AdGlobals.getContext(), curRecord.packageName)) {
            AdEventLogger.getInstance().sendEventById(StringDecoder.decode(""), curRecord.sourceId);
        } else if (!AdHelper.isFileValid(curRecord.filePath)) {
            AdEventLogger.getInstance().sendEventById(StringDecoder.decode(""), curRecord.sourceId);
        } else if (DownloadDialogManager.getInstance().isPendingPackage(curRecord.packageName)) {
            AdEventLogger.getInstance().sendEventById(StringDecoder.decode(""), curRecord.sourceId);
        } else {
            AdEventLogger.getInstance().sendEventById(StringDecoder.decode(""), curRecord.sourceId);
            // Only this last branch, a valid file that is neither installed nor pending, asks the
            // download manager to check the download flag; the long id is narrowed to int.
            AppDownloadManager.checkDownloadFlag(AdGlobals.getContext(), (int) curRecord.downloadId);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // arg1 carries the notice type: 2 from the early-notice path, 0 from the regular
                // path, since obtainMessage(what, obj) leaves arg1 at 0.
                DownloadRecord curRecord = (DownloadRecord) msg.obj;
                handleStatus(curRecord, msg.arg1);
                break;
        }
    }

    /**
     * Builds a record and schedules its check. The early-notice branch runs only if the
     * per-download setting read next is 0 (default 1), the ROM matches and a system setting
     * matches. With the temp-cache flag set, it posts one check with arg1 2 after a configurable
     * delay (default 60000 ms) and returns without a regular check. Without the flag, it reports a
     * status-5 exception and event, then falls through.
     */
    public void scheduleDownloadCheck(@NonNull DownloadInfo downloadInfo, long adId, long sourceId, String refer,
                                      String downloadUrl, String pkgName, String fileSavePath) {

        DownloadRecord downloadRecord = new DownloadRecord(downloadInfo.getId(), adId, sourceId, refer,
                downloadUrl, pkgName, fileSavePath);

        DownloadSettings downloadSettings = DownloadSettings.getInstance(downloadInfo.getId());
        int showToastPermission = downloadSettings.getInt(
                StringDecoder.decode(""), 1);
        if (showToastPermission == 0 && (RomDetector.isCachedRomA() || RomDetector.isCachedRomB()) &&
                SystemSettingUtils.matches(AdGlobals.getContext(), StringDecoder.decode(""),
                        StringDecoder.decode(""))) {
            boolean showToast = DownloadUtils.asBooleanOr(downloadInfo.getTempCacheData()
                    .get(StringDecoder.decode("")), false);
            if (showToast) {
                Message message = handler.obtainMessage(200, downloadRecord);
                message.arg1 = 2;
                int checkDelayMillis = downloadSettings.getInt(StringDecoder.decode(""), 60 * 1000);
                handler.sendMessageDelayed(message, checkDelayMillis);
                return;
            } else {
                AdDownloadInfo downloadModel = DownloadCache.getInstance().getAdModel(downloadRecord.sourceId);
                JSONObject extra = new JSONObject();
                BaseException baseException = null;
                int status_inner = -1;
                try {
                    extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    status_inner = 5;
                } catch (Exception e) {
                }
                baseException =  new BaseException(status_inner, extra.toString());
                AdGlobals.getExceptionMonitor().report(null, baseException, status_inner);
                AdEventLogger.getInstance().sendAdEventWithExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""), extra, downloadModel);
            }
        }

        // Regular checks can be switched off by this setting; the early notice above does not
        // depend on it.
        if (!com.ss.android.downloadlib.util.DownloadSettingUtils.isScheduleCheckEnabled()) {
            return;
        }
        // Keep the minimum interval between two scheduled checks
        long timeToRepeat = 0;
        // Example with a 10000 ms minimum: a call 4000 ms after the last scheduled time gets
        // timeToRepeat 6000, so lastScheduleTime becomes now + 6000 and the message waits
        // scheduleDelay + 6000. A second call right away sees -6000 elapsed and gets 16000, so
        // each call in a burst is pushed one interval further.
        long timeFromLastSchedule = System.currentTimeMillis() - lastScheduleTime;
        if (timeFromLastSchedule < com.ss.android.downloadlib.util.DownloadSettingUtils.getMinScheduleInterval()) {
            timeToRepeat =
                    com.ss.android.downloadlib.util.DownloadSettingUtils.getMinScheduleInterval()
                            - timeFromLastSchedule;
        }
        lastScheduleTime = System.currentTimeMillis() + timeToRepeat;
        Message message = handler.obtainMessage(200, downloadRecord);

        long scheduleTime = com.ss.android.downloadlib.util.DownloadSettingUtils.getScheduleDelay() + timeToRepeat;
        handler.sendMessageDelayed(message, scheduleTime);
    }
}
