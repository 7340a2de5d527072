/*
 * Holds failed ad log requests in memory for later retry, as a single process-wide instance. add
 * records a failure, drops entries past the retry limit, evicts the oldest entry when the queue is
 * full and then appends. flush schedules a resend on the UI thread through
 * AdLogSender.retryQueued. pollForRetry hands out the oldest entry unless it has outlived the
 * configured interval. Each step reports its outcome through AdLogReporter with the current
 * pending size, and add and flush do nothing when the retry config is missing or disabled.
 */
package com.kwad.sdk.core.adlog.retry;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelCreator;
import com.kwad.sdk.core.adlog.AdLogSender;
import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.kwad.sdk.core.adlog.report.AdLogReporter;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.TextUtils2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class AdLogQueue {

    public final List<AdLogEntry> pending = new CopyOnWriteArrayList<>();
    /**
     * Parsed once when the singleton is built and never re-read. A null result or a false enable
     * flag makes add and flush return immediately.
     */
    public final AdLogConfig config = JsonUtils.parse(ServiceProvider.get(AppConfigService.class).getAdLogRetryConfig()
            , new JsonModelCreator() {
                @Override
                public final JsonModel createInstance() {
                    return new AdLogConfig();
                }
            });

    private AdLogQueue() {
    }

    public static AdLogQueue getInstance() {
        return Holder.getInstance();
    }

    @Nullable
    private synchronized AdLogEntry takeFirst() {
        if (TextUtils2.isEmpty(pending)) {
            return null;
        }
        return pending.remove(0);
    }

    private boolean isDisabled() {
        return config == null || !config.enable;
    }

    private synchronized void enqueue(AdLogEntry entry) {
        pending.add(entry);
    }

    public final void flush() {
        try {
            if (isDisabled()) {
                return;
            }

            if (TextUtils2.isEmpty(pending)) {
                return;
            }

            // Only schedules work on the UI thread. The resend itself runs inside
            // AdLogSender.retryQueued.
            HandlerUtils.runOnUiThread(new SafeTask() {
                @Override
                public final void doTask() {
                    AdLogSender.retryQueued();
                }
            });
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    @Nullable
    public final AdLogEntry pollForRetry() {
        final AdLogEntry entry = takeFirst();
        if (entry == null) {
            return null;
        }

        AdLogReporter.reportAbort(entry, config, pending.size());

        // Age is measured from the first attempt's timestamp, which a requeued entry keeps. With
        // intervalSeconds 30 the limit is 30000 ms, so an entry 45000 ms old is reported and
        // dropped. The 1000L literal keeps the product in long arithmetic.
        final long delayedTime = System.currentTimeMillis() - entry.timestamp;
        // 超时
        if (delayedTime > config.intervalSeconds * 1000L) {
            AdLogReporter.reportSuccessWithDelay(entry, config, pending.size(), delayedTime);
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + delayedTime + StringDecoder.decode("") + entry);
            return null;
        }

        // Counted before the retry is sent, so the first retry carries retryCount 1.
        entry.retryCount++;
        AdLogReporter.reportStartWithDelay(entry, config, pending.size(), delayedTime);
        Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + entry);
        return entry;
    }

    public final void add(@Nullable AdLogEntry entry,
                          String url,
                          JSONObject extra,
                          AdLogInfo info,
                          int statusCode,
                          String detail) {
        try {
            if (isDisabled()) {
                return;
            }

            // A null entry means a first failure, so a fresh entry is built and stamped with the
            // current time. A passed-in entry is a requeued retry and keeps its original
            // timestamp, URL and info.
            if (entry == null) {
                entry = AdLogEntry.create()
                        .setUrl(url)
                        .setExtraJson(extra)
                        .setInfo(info)
                        .setTimestamp(System.currentTimeMillis());
            }

            // Each failure overwrites the status code and detail, so the entry shows only the
            // latest outcome.
            entry.setStatusCode(statusCode)
                    .setDetail(detail);

            AdLogReporter.reportStart(entry, config, pending.size());

            // 超过最大重试次数
            if (entry.retryCount >= config.maxRetryCount) {
                // This limit is checked before any space is made. With maxRetryCount 3, an entry
                // coming back with retryCount 3 is dropped and never evicts anything.
                AdLogReporter.reportFailure(entry, config, pending.size());
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + entry.retryCount + StringDecoder.decode("") + entry);
                return;
            }

            // 超过最大队列上限
            if (pending.size() >= config.maxCacheSize) {
                // When the queue is full, the oldest entry is evicted first. With maxCacheSize 10
                // and 10 pending, one is removed and the new entry brings the count back to 10.
                final AdLogEntry e = takeFirst();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + pending.size() + StringDecoder.decode("") + e);
                AdLogReporter.reportTimeout(e, config, pending.size());
            }

            enqueue(entry);

            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + pending.size() + StringDecoder.decode("") + entry);
            AdLogReporter.reportSuccess(entry, config, pending.size());
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    public static final class Holder {
        /**
         * Created when Holder is first used, which also parses the config.
         */
        public static final AdLogQueue instance = new AdLogQueue();

        public static AdLogQueue getInstance() {
            return instance;
        }
    }
}
