/*
 * Retries downloads through JobScheduler, using the download id as the job id. scheduleRetry
 * cancels any pending job with that id and schedules a new one with a delay, an optional deadline
 * and a network constraint. When the job runs, onStartJob passes the job id to
 * DownloadRetryManager.retryByNetwork. The reserve-on-Wi-Fi listener is told about the change
 * before scheduling and again after a successful schedule.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载重试的情况下拉起
 */

@TargetApi(21)
public class RetryJobSchedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        // The registry is initialised with this service before onStartJob calls into
        // DownloadRetryManager.
        DownloaderRegistry.init(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            int downloadId = params.getJobId();
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + downloadId);
            DownloadRetryManager.getInstance().retryByNetwork(downloadId);
        }
        // Returning false tells JobScheduler the job is finished when this method returns, so
        // jobFinished is never called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule a job that was stopped early.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int result = super.onStartCommand(intent, flags, startId);
        // When the experiment flag is on, the system's result is replaced with START_NOT_STICKY;
        // otherwise it is kept.
        if (DownloaderRegistry.isDownloadExpEnabled()) {
            return START_NOT_STICKY;
        }
        return result;
    }

    public static void scheduleRetry(DownloadInfo info, long time, boolean requiredUnMetered, int downloadStatus) {
        // A null info or a time of 0 or less schedules nothing.
        if (info == null || time <= 0) {
            return;
        }

        Context context = DownloaderRegistry.getAppContext();
        if (context == null) {
            return;
        }

        if (info.isPauseReserveOnWifi()) {
            final ReserveWifiStatusListener listener = Downloader.getInstance(DownloaderRegistry.getAppContext()).getReserveWifiStatusListener();
            if (listener != null) {
                // The listener gets (2, 3) before scheduling and (3, 3) only after schedule
                // reports success.
                listener.onStatusChanged(info, 2, 3);
            }
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringDecoder.decode(""));
            if (jobScheduler == null) {
                return;
            }

            //cancel first
            try {
                // Cancelling by download id removes any pending retry for this download; a failed
                // cancel is ignored and scheduling continues.
                jobScheduler.cancel(info.getId());
            } catch (Throwable thr) {
                //ignore
                thr.printStackTrace();
            }

            //start schedule
            int jobId = info.getId();
            long delayMillis;
            long maxMillis = 0;
            JobInfo job;

            // The caller's time is used, with a deadline 60 s later, only when the status is
            // nonzero and either unmetered is not required or the status is 2. For example, time
            // 5000, status 1 and requiredUnMetered false give a latency of 5000 and a deadline of
            // 65000. Status 0 gives 1000 ms and no deadline.
            if (downloadStatus != 0 && (!requiredUnMetered || downloadStatus == 2)) {
                delayMillis = time;
                maxMillis = 60 * 1000 + delayMillis;
            } else {
                delayMillis = 1000;
            }

            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))
                    .setMinimumLatency(delayMillis)
                    .setRequiredNetworkType(requiredUnMetered ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);
            // With an override deadline, JobScheduler runs the job by then even if the network
            // constraint is not met; without one, the job waits for that constraint.
            if(maxMillis > 0) {
                builder.setOverrideDeadline(maxMillis);
            }

            job = builder.build();

            // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so ret > 0 means the job
            // was accepted.
            int ret = jobScheduler.schedule(job);

            if (ret > 0 && info.isPauseReserveOnWifi()) {
                final ReserveWifiStatusListener listener = Downloader.getInstance(DownloaderRegistry.getAppContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(info, 3, 3);
                }
            }
            if (ret <= 0) {
                Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + ret);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }
}
