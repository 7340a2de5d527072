/*
 * Queues download IDs that need the unknown-source install prompt, so that prompts go out one at a
 * time. show has three outcomes: it prompts at once through showNow (which calls
 * AppInstallUtils.downloadThenInstall), retries after one second, or adds the ID to pendingIds.
 * processNext later takes one ID, prompts for it on the main thread and schedules timeoutTask to
 * move on after 20 seconds. Returning to the foreground, a new download start and the timeout all
 * drive processNext, and an empty queue clears dialogShowing.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 未知来源管理类
 * 管理未知来源安装权限弹窗的流程，避免多个弹窗同时弹出，并在超时后处理下一个请求。
 */
public class UnknownSourceManager {
    // 缓存的JumpUnknownSourceActivity引用
    public SoftReference<JumpUnknownSourceActivity> activityRef;

    /**
     * 取出Activity引用并清除缓存
     * @return JumpUnknownSourceActivity实例
     */
    public JumpUnknownSourceActivity takeActivity() {
        // Reads and clears in one call, so a second takeActivity returns null. The SoftReference
        // may also have been cleared by the collector, which likewise gives null.
        JumpUnknownSourceActivity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }
    // 待处理的下载ID队列
    public final Queue<Integer> pendingIds = new ArrayDeque<>();
    // 当前是否有弹窗正在显示
    public boolean dialogShowing = false;
    // 主线程Handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 最近一次弹窗显示时间戳
    public long lastShowTime;
    // 超时处理任务，超时后自动处理下一个请求
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            processNext();
        }
    };
    // 最近一次回到前台时处理队列的时间戳
    public long lastCheckTime;

    /**
     * Private, so only SingletonHolder creates an instance. The foreground listener is therefore
     * registered once for that single instance.
     */
    private UnknownSourceManager() {
        AppForegroundTracker.getInstance().addListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingIds.isEmpty()) {
                    return;
                }
                // 120000 ms is the fallback passed to getLong. For example, with that interval and
                // 30000 ms since lastCheckTime, timeoutTask is posted to run 90000 ms later
                // instead of running now.
                long interval = DownloadSettings.getDefault().getLong(StringDecoder.decode(""), 120000L);
                long elapsed = System.currentTimeMillis() - lastCheckTime;
                // 距上次处理未超过间隔时，延迟到间隔结束再处理
                if (elapsed < interval) {
                    // Skips posting when a timeoutTask is already queued, so repeated foreground
                    // events do not stack extra delayed runs.
                    if (!mainHandler.hasCallbacks(timeoutTask)) {
                        mainHandler.postDelayed(timeoutTask, interval - elapsed);
                    }
                    return;
                }
                // lastCheckTime is only updated on this path. Because it starts at 0, the first
                // foreground event with a non-empty queue runs at once.
                lastCheckTime = System.currentTimeMillis();
                processNext();
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * 单例持有类
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed. JVM class initialization guarantees that
         * happens once.
         */
        public static final UnknownSourceManager INSTANCE = new UnknownSourceManager();

        public static UnknownSourceManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     * @return UnknownSourceManager实例
     */
    public static UnknownSourceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 发起未知来源安装权限申请流程
     * @param context 上下文
     * @param id 下载ID
     * @param monitor 为true时直接弹窗
     * @return 状态码
     */
    public int show(final Context context, final int id, final boolean monitor) {
        // 如果是强制弹窗，直接处理
        if (monitor) {
            // A true monitor flag bypasses the one-second throttle, the foreground check and the
            // queue.
            return showNow(context, id, monitor);
        }
        // 1秒内重复弹窗，延迟处理
        if (isRecentlyShown()) {
            // Calls show again after 1000 ms with the same arguments, so the request repeats every
            // check. The caller has already received 1.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(context, id, monitor);
                }
            }, 1000);
            return 1;
        }

        // 应用在前台时直接弹窗
        if (AppForegroundTracker.getInstance().isForeground()) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return showNow(context, id, monitor);
        }
        // 已安排检查时直接返回
        if (InstallPermissionHelper.isCheckScheduled()) {
            return 1;
        }
        // 检查是否是第一次弹窗且队列为空
        final boolean firstShowAndQueueEmpty = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && pendingIds.isEmpty() && !dialogShowing;

        // 第一次弹窗且队列为空，直接弹窗
        if (firstShowAndQueueEmpty) {
            return showNow(context, id, monitor);
        }

        // 队列超过最大值，丢弃最先加入的
        int maxQueue = DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 3);
        synchronized (pendingIds) {
            while (pendingIds.size() > maxQueue) {
                pendingIds.poll();
            }
        }

        // 重新设置超时任务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10, each queued request restarts the timeout, using the per-download
            // setting with a 20000 ms fallback. This lets processNext run even while the app stays
            // in the background.
            mainHandler.removeCallbacks(timeoutTask);
            long delay = DownloadSettings.getInstance(id).getLong(StringDecoder.decode(""), 20_000L);
            mainHandler.postDelayed(timeoutTask, delay);
        }

        // 加入队列，等待前台时再处理
        synchronized (pendingIds) {
            // An ID that is already waiting is not added twice, but the call still returns 1.
            if (!pendingIds.contains(id)) {
                pendingIds.offer(id);
            }
            return 1;
        }
    }

    /**
     * 设置JumpUnknownSourceActivity引用
     * @param activity Activity实例
     */
    public void setActivity(JumpUnknownSourceActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    /**
     * 收到下载信息后处理队列中的下一个请求
     * @param info 下载信息对象
     * @param url 下载地址
     */
    public void onDownloadStart(DownloadInfo info, String url) {
        // Null info or an empty URL leaves the queue untouched.
        if (info == null || TextUtils.isEmpty(url)) {
            return;
        }

        processNext();
    }

    /**
     * 立即弹窗，不经过队列和超时机制
     * @param context 上下文
     * @param id 下载ID
     * @param monitor 是否强制弹窗
     * @return 状态码
     */
    private int showNow(Context context, int id, boolean monitor) {

        // Only a result code of 1 marks a dialog as showing. lastShowTime is stamped whatever the
        // code is, so the one-second throttle in show still applies.
        int code = AppInstallUtils.downloadThenInstall(context, id, monitor);
        // 弹窗成功，标记正在显示
        if (code == 1) {
            dialogShowing = true;
        }
        lastShowTime = System.currentTimeMillis();
        return code;
    }

    /**
     * 处理队列中的下一个ID，并设置超时任务
     */
    private void processNext() {


        // From Android 10 the queue only drains while the app is in the foreground. The
        // onForeground listener calls processNext again once the app returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!AppForegroundTracker.getInstance().isForeground()) {
                // Android 10 及以上仅在应用前台时处理
                return;
            }
        }

        Integer id;
        synchronized (pendingIds) {
            id = pendingIds.poll();
        }
        // 移除之前的超时任务
        mainHandler.removeCallbacks(timeoutTask);
        if (id != null) {
            final Context context = DownloaderRegistry.getAppContext();
            final Integer fid = id;
            // 确保在主线程弹窗
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNow(context, fid, false);
                    }
                });
            } else {
                showNow(context, fid, false);
            }
            // Uses a fixed 20000 ms here, unlike the per-download setting that show reads. When it
            // fires, processNext takes the next ID.
            mainHandler.postDelayed(timeoutTask, 20_000L);
        } else {
            // An empty queue clears the showing flag, which lets show prompt directly again before
            // Android 10.
            dialogShowing = false;
        }
    }

    /**
     * 判断弹窗是否1秒内已弹出
     * @return true:1秒内已弹窗，false:否
     */
    private boolean isRecentlyShown() {
        long currentTimeMillis = System.currentTimeMillis();
        // lastShowTime starts at 0, so the first call is never treated as recent. For example, 400
        // ms after a prompt this returns true, and 1000 ms or more after it returns false.
        return currentTimeMillis - lastShowTime < 1000;
    }

}
