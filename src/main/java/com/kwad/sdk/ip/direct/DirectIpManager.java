/*
 * Picks one IP address to connect to directly instead of the configured host, using three
 * candidate lists taken from an HttpDnsInfo. updateData stores the lists and, when config enables
 * the feature, starts a background HandlerThread and posts message 1. That message probes the
 * recommend and backup lists through IpProber, keeps only fast successful entries, averages their
 * latencies, probes the other list only when both come back empty, and then selects an IP.
 * resolveHost hands out the selected IP, and triggerCleanup posts message 2, which drops a failed
 * IP and selects and probes again. All state is static and shared between callers and the handler
 * thread.
 */
package com.kwad.sdk.ip.direct;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.HostConfig;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.service.api.AppContextService;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class DirectIpManager {
    /**
     * Created once by init and bound to the worker thread's looper; while it is null,
     * requestRefresh and triggerCleanup post nothing.
     */
    public static Handler handler;
    public static HandlerThread thread;
    /**
     * Entry whose IP resolveHost returns; set by the three select paths and cleared to null by
     * removeSelectedNode.
     */
    public static DirectIpEntry selected;
    /**
     * Candidate lists, replaced as whole references by updateData; removeSelectedFromLists takes
     * failed IPs out so later refreshes skip them.
     */
    public static List<HttpDnsInfo.IpInfo> recommendList = new CopyOnWriteArrayList();
    public static List<HttpDnsInfo.IpInfo> backUpList = new CopyOnWriteArrayList();
    public static List<HttpDnsInfo.IpInfo> otherList = new CopyOnWriteArrayList();
    /**
     * Entries that connected within the timeout, rebuilt by each refresh after clear empties them.
     */
    public static List<DirectIpEntry> recommendResults = new CopyOnWriteArrayList();
    public static List<DirectIpEntry> backUpResults = new CopyOnWriteArrayList();
    /**
     * Successful probes of otherList only; its head, by DirectIpEntry's ordering, is read as the
     * best entry.
     */
    public static PriorityBlockingQueue<DirectIpEntry> resultQueue = new PriorityBlockingQueue();
    /**
     * Only recordFail changes it and no method here resets it, so after the fourth failure
     * checkFailLimit keeps returning false.
     */
    public static AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Set while refresh probes, so a second refresh or a queued message 1 does not start in the
     * meantime.
     */
    public static volatile boolean updating = false;
    /**
     * Average latencies per list; -1 means no entry from that list has passed yet, and a later
     * empty run leaves the old value.
     */
    public static float recommendLatency = -1.0F;
    public static float backUpLatency = -1.0F;
    public static float otherLatency = -1.0F;
    /**
     * 0 means nothing selected, 1 the recommend list, 2 the backup list, 3 the queue built from
     * the other list.
     */
    public static int selectType = 0;
    /**
     * Probe timeout in milliseconds; -1 until loadTimeout reads it.
     */
    public static int timeout = -1;
    /**
     * Set by the listener on the second network change; once set, resolveHost returns an empty
     * string.
     */
    public static volatile boolean failBlocked = false;
    /**
     * Mirrors the config switch read in updateData; it gates resolveHost and triggerCleanup.
     */
    public static volatile boolean enabled = false;
    public static volatile boolean networkChanged = false;
    public static Runnable refreshTask = DirectIpManager::runRefresh;
    // The first network change only marks the state; any later one blocks direct IP use.
    public static NetworkMonitor.NetworkStateListener networkListener = (state) -> {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if (networkChanged) {
            failBlocked = true;
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            networkChanged = true;
        }
    };

    public static String getSelectedIp() {
        // Reading the volatile-free field once keeps the null check and getIp on the same entry
        // even if the worker thread clears it in between.
        DirectIpEntry current = selected;
        return current != null ? current.getIp() : "";
    }

    public static float getRecommendLatency() {
        return recommendLatency;
    }

    public static float getBackUpLatency() {
        return backUpLatency;
    }

    public static float getOtherLatency() {
        return otherLatency;
    }

    public static void runRefresh() {
        refresh();
    }

    public static void refresh() {
        loadTimeout();
        // The list references are captured before probing, so a concurrent updateData that swaps
        // the lists does not change what this run probes.
        List<HttpDnsInfo.IpInfo> snapshotRecommend = recommendList;
        List<HttpDnsInfo.IpInfo> snapshotBackUp = backUpList;
        // Results are emptied before the updating check, so the old results are gone before any
        // new probe starts.
        clear();
        if (updating) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            updating = true;
            computeRecommendLatency(snapshotRecommend);
            computeBackUpLatency(snapshotBackUp);
            // The other list is only probed as a last resort, when no recommend or backup IP
            // passed and config allows it.
            if (recommendResults.isEmpty() && backUpResults.isEmpty()) {
                AppConfigService configService = ServiceProvider.get(AppConfigService.class);
                if (configService == null) {
                    // Every early return resets the flag; otherwise no later refresh could ever
                    // run.
                    updating = false;
                    return;
                }

                if (!configService.isOtherIpProbeEnabled()) {
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    updating = false;
                    return;
                }

                probeOtherIps();
            }

            updating = false;
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static void computeRecommendLatency(List<HttpDnsInfo.IpInfo> ips) {
        // Plain mean of the kept scores: entries scoring 30 and 50 give 40.
        probeAndAdd(ips, recommendResults);
        if (!recommendResults.isEmpty()) {
            float sum = 0.0F;

            DirectIpEntry entry;
            for (Iterator probeIterator = recommendResults.iterator(); probeIterator.hasNext(); sum += entry.getScore()) {
                entry = (DirectIpEntry) probeIterator.next();
            }

            recommendLatency = sum / (float) recommendResults.size();
        }

    }

    public static void computeBackUpLatency(List<HttpDnsInfo.IpInfo> ips) {
        // Weighted mean of the kept scores: weights 1 and 3 with scores 100 and 20 give (100 + 60)
        // / 4 = 40.
        probeAndAdd(ips, backUpResults);
        if (!backUpResults.isEmpty()) {
            float sum = 0.0F;
            int weightSum = 0;

            for (DirectIpEntry entry : backUpResults) {
                if (entry != null) {
                    weightSum += entry.getWeight();
                    sum += (float) entry.getWeight() * entry.getScore();
                }
            }

            // All weights zero leaves the previous value instead of dividing by zero.
            if (weightSum != 0) {
                backUpLatency = sum / (float) weightSum;
            }

        }
    }

    /**
     * Unlike probeAndAdd, any successful probe is queued whatever its score; the timeout test
     * comes later, in selectBestQueued.
     */
    public static void probeOtherIps() {
        if (!otherList.isEmpty()) {
            for (HttpDnsInfo.IpInfo ipInfo : otherList) {
                if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                    DirectIpEntry entry = IpProber.probeIp(ipInfo.ip, (long) timeout);
                    if (entry.isSuccess()) {
                        resultQueue.offer(entry);
                    }
                }
            }

            DirectIpEntry best = resultQueue.peek();
            if (best != null) {
                otherLatency = best.getScore();
            }

        }
    }

    /**
     * The queue from the other list is only used when neither recommend nor backup results can
     * supply an entry.
     */
    public static void selectOrFallback() {
        if (!selectRandomIp()) {
            selectBestQueued();
        }
    }

    public static boolean selectRandomIp() {
        // Both lists are read once into locals, so the size check and the later get use the same
        // list.
        List<DirectIpEntry> recommends = recommendResults;
        List<DirectIpEntry> backUps = backUpResults;
        if (!recommends.isEmpty()) {
            // Every recommend entry has equal chance; weights are ignored here.
            int index = (new Random()).nextInt(recommends.size());
            selected = (DirectIpEntry) recommends.get(index);
            Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + selected);
            selectType = 1;
            return true;
        } else if (!backUps.isEmpty()) {
            Random random = new Random();
            int totalWeight = 0;

            int index = 0;
            int i;
            // First pass sums weights, skipping null entries.
            for (i = backUps.size(); index < i; ++index) {
                DirectIpEntry entry = backUps.get(index);
                if (entry != null) {
                    totalWeight += entry.getWeight();
                }
            }

            // A zero or negative total leaves selected unchanged and returns false, which sends
            // selectOrFallback to the queue.
            if (totalWeight <= 0) {
                return false;
            } else {
                // Weighted random pick; falls back to the first entry if none is hit.
                i = random.nextInt(totalWeight);
                int chosen = 0;
                index = 0;

                // Example: weights 1 and 3 give total 4; a draw of 2 becomes 1 after the first
                // entry and -2 after the second, so index 1 is chosen, which happens for three of
                // the four draws.
                for (int size = backUps.size(); index < size; ++index) {
                    if (backUps.get(index) != null) {
                        i -= ((DirectIpEntry) backUps.get(index)).getWeight();
                    }

                    if (i < 0) {
                        chosen = index;
                        break;
                    }
                }

                selected = backUps.get(chosen);
                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + selected);
                selectType = 2;
                return true;
            }
        } else {
            return false;
        }
    }

    public static void selectBestQueued() {
        if (!resultQueue.isEmpty()) {
            DirectIpEntry best = resultQueue.peek();
            // The best queued entry is only taken if its score is under the timeout; otherwise
            // selected and selectType are left as they were.
            if (best.getScore() < (float) timeout) {
                selected = best;
                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + selected);
                selectType = 3;
            }

        }
    }

    public static void loadTimeout() {
        // Read once; later calls keep the loaded value, and 200 ms is used when no config service
        // is registered.
        if (timeout == -1) {
            AppConfigService configService = ServiceProvider.get(AppConfigService.class);
            if (configService != null) {
                timeout = configService.getIpDirectTimeout();
            } else {
                timeout = 200;
            }

        }
    }

    public static boolean checkFailLimit() {
        // A blocked network state wins over the counter.
        if (failBlocked) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else {
            int count = failCount.get();
            String tag = StringDecoder.decode("");
            StringBuilderUtils.logInt(new StringBuilder(StringDecoder.decode("")), count, tag);
            // Up to three recorded failures still allow direct IP; the fourth blocks it.
            return count <= 3;
        }
    }

    public static void recordFail() {
        failCount.getAndIncrement();
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + failCount.intValue());
    }

    public static void triggerCleanup() {
        if (!enabled) {
            return;
        }
        DirectIpEntry current = selected;
        // Work is only posted when there is a selected IP to drop; the real cleanup runs on the
        // worker thread.
        if (current != null && !TextUtils.isEmpty(current.getIp())) {
            if (handler != null) {
                handler.obtainMessage(2).sendToTarget();
            }
        }
    }

    public static void handleSelectedFailure() {
        // Order matters: the IP is removed from the source lists so the closing refresh does not
        // probe it again, removed from the results so selectOrFallback cannot pick it again, and
        // selectType is reset before a replacement is chosen from what remains.
        recordFail();
        removeSelectedFromLists();
        removeSelectedNode();
        selectType = 0;
        selectOrFallback();
        // refresh then rebuilds the results from the reduced lists but does not itself change
        // selected.
        refresh();
    }

    public static void removeSelectedFromLists() {
        DirectIpEntry current = selected;
        // Matching is by IP string, and in each list only the first matching item is removed.
        String ip = current == null ? "" : current.getIp();
        if (!TextUtils.isEmpty(ip)) {
            HttpDnsInfo.IpInfo foundRecommend = null;
            Iterator iterator = recommendList.iterator();

            while (iterator.hasNext()) {
                HttpDnsInfo.IpInfo info = (HttpDnsInfo.IpInfo) iterator.next();
                if (info != null && TextUtils.equals(ip, info.ip)) {
                    foundRecommend = info;
                    break;
                }
            }

            if (foundRecommend != null) {
                recommendList.remove(foundRecommend);
            }

            HttpDnsInfo.IpInfo foundBackUp = null;
            for (HttpDnsInfo.IpInfo ipInfo : backUpList) {
                if (ipInfo != null && TextUtils.equals(ip, ipInfo.ip)) {
                    foundBackUp = ipInfo;
                    break;
                }
            }

            if (foundBackUp != null) {
                backUpList.remove(foundBackUp);
            }

            HttpDnsInfo.IpInfo foundOther = null;
            for (HttpDnsInfo.IpInfo ipInfo : otherList) {
                if (ipInfo != null && TextUtils.equals(ip, ipInfo.ip)) {
                    foundOther = ipInfo;
                    break;
                }
            }

            if (foundOther != null) {
                otherList.remove(foundOther);
            }

        }
    }

    public static void removeSelectedNode() {
        // The selected entry is removed from the results by equality; nothing happens when nothing
        // is selected.
        if (selected != null) {
            if (recommendResults != null && !recommendResults.isEmpty()) {
                if (recommendResults.contains(selected)) {
                    recommendResults.remove(selected);
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + selected);
                }
            }

            if (backUpResults != null && !backUpResults.isEmpty()) {
                if (backUpResults.contains(selected)) {
                    backUpResults.remove(selected);
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + selected);
                }

                // A second pass over backUpResults removes one more entry that has the same IP
                // string, even if it is a different object.
                DirectIpEntry foundBackUp = null;
                Iterator iterator = backUpResults.iterator();

                while (iterator.hasNext()) {
                    DirectIpEntry entry = (DirectIpEntry) iterator.next();
                    if (entry != null && TextUtils.equals(entry.getIp(), selected.getIp())) {
                        foundBackUp = entry;
                        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + entry.getIp());
                        break;
                    }
                }

                if (foundBackUp != null) {
                    backUpResults.remove(foundBackUp);
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + foundBackUp);
                }
            }

            DirectIpEntry queueHead = resultQueue.peek();
            // The queue head is only polled when it is the very same object as the selected entry.
            if (queueHead != null && queueHead == selected) {
                resultQueue.poll();
            }

            selected = null;
        }
    }

    /**
     * Each probe blocks for about 1.2 times the timeout, so a 200 ms timeout costs about 240 ms
     * per IP; this is why it runs on the worker thread.
     */
    public static void probeAndAdd(List<HttpDnsInfo.IpInfo> ips, List<DirectIpEntry> results) {
        if (ips != null) {
            for (HttpDnsInfo.IpInfo ipInfo : ips) {
                if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                    Logger.d(StringDecoder.decode(""), ipInfo.toString());
                    DirectIpEntry entry = IpProber.probeIp(ipInfo.ip, (long) timeout);
                    // The list's weight is copied onto the entry before the pass check, so kept
                    // backup entries carry the weights used in the weighted mean and pick.
                    entry.setWeight(ipInfo.weight);
                    // An entry is kept only if every attempt connected and the average stays under
                    // the timeout.
                    if (entry.isSuccess() && entry.getScore() < (float) timeout) {
                        results.add(entry);
                    }
                }
            }

        }
    }

    /**
     * Only probe results are emptied; the candidate lists and selected are left alone.
     */
    public static void clear() {
        recommendResults.clear();
        backUpResults.clear();
        resultQueue.clear();
    }

    public static void updateData(HttpDnsInfo httpDnsInfo) {
        if (httpDnsInfo != null) {
            AppConfigService configService = ServiceProvider.get(AppConfigService.class);
            if (configService == null) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                // enabled is set again on every call, so a config that turns the feature off stops
                // resolveHost without touching the lists.
                boolean ipDirectEnabled = configService.isIpDirectEnabled();
                enabled = ipDirectEnabled;
                String tag = StringDecoder.decode("");
                StringBuilderUtils.logBool(new StringBuilder(StringDecoder.decode("")), ipDirectEnabled, tag);
                if (ipDirectEnabled) {
                    Logger.d(StringDecoder.decode(""), httpDnsInfo.toString());
                    recommendList = httpDnsInfo.recommendList;
                    backUpList = httpDnsInfo.backUpList;
                    otherList = httpDnsInfo.otherList;
                    // With all three lists empty nothing is probed and the worker thread is not
                    // started.
                    if (recommendList.isEmpty() && backUpList.isEmpty() && otherList.isEmpty()) {
                        Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        init();
                        requestRefresh();
                    }
                }
            }
        }
    }

    @Nullable
    public static String resolveHost(String hostname) {
        // Every rejection returns an empty string, as does a missing selection through
        // getSelectedIp.
        if (!enabled) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        } else if (isHostMismatch(hostname)) {
            String tag = StringDecoder.decode("");
            StringBuilderUtils.logText(new StringBuilder(StringDecoder.decode("")), hostname, tag);
            return "";
        } else if (!checkFailLimit()) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        } else {
            String selectedIp = getSelectedIp();
            String tag = StringDecoder.decode("");
            StringBuilderUtils.logText(new StringBuilder(StringDecoder.decode("")), selectedIp, tag);
            return selectedIp;
        }
    }

    public static boolean isHostMismatch(String hostname) {
        // Exact string equality between the host URL and a fixed prefix plus the hostname; any
        // other host gets no direct IP.
        String expected = StringDecoder.decode("") + hostname;
        String actual = HostConfig.getHostUrl();
        boolean mismatch = !TextUtils.equals(expected, actual);
        if (mismatch) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + HostConfig.getHostUrl() + StringDecoder.decode("") + hostname);
        }

        return mismatch;
    }

    public static int getType() {
        return selectType;
    }

    public static void init() {
        // The thread check makes init do its work only once; the handler runs messages one at a
        // time on that thread.
        if (thread == null) {
            thread = new HandlerThread(StringDecoder.decode(""));
            thread.start();
            handler = new Handler(thread.getLooper()) {
                // 1: probe the lists and select an IP; 2: drop the failed IP, reselect and probe again
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 1:
                            runRefresh();
                            // Selection comes after the refresh so it works on the new results.
                            selectOnSchedule();
                            break;
                        case 2:
                            handleSelectedFailure();
                            break;
                        default:
                    }
                }
            };
            AppContextService appContextService = ServiceProvider.get(AppContextService.class);
            // The network listener is only registered when an app context service exists.
            if (appContextService != null) {
                NetworkMonitor.getInstance().registerListener(appContextService.getContext(), networkListener);
            }

        }
    }

    public static void requestRefresh() {
        // While a refresh is running, a new request is dropped rather than queued.
        if (updating) {
            return;
        }

        if (handler != null) {
            Message message = handler.obtainMessage(1);
            message.sendToTarget();
        }
    }

    public static void selectOnSchedule() {
        selectOrFallback();
    }
}
