/*
 * Receives the events for one interstitial ad unit tried at position index in a chain of units for
 * a slot, and reports each one to AdReporter. The code goes by bodies, not names. onFailed takes
 * the finished task, wraps it in a ScoredAdNode, hands it to the load callback and may cache it.
 * onLoaded takes an AdErrorInfo, records it and restarts the chain at the next position. Clicks
 * and closes are reported and then forwarded to the callback.
 */
package app.ads.core;

import android.content.Context;

import ddw.paz.log.LocalLogTag;

import dlx.wgbd.nnad.smart.AdSmartManager;

import java.util.List;
import java.util.Random;

import mox.spx.adnqs.AdNode;

public final class InterstitialAdListener implements AdPresenter.ShowListener {

    public final String placement;
    public final String slotId;
    /**
     * Position of this unit in the chain. onLoaded stores index + 1 in the request so the next
     * unit is tried, and onFailed uses it as the cache slot.
     */
    public final int index;
    public final AdConfig.AdConfigItem adConfig;
    public final AdSmartManager smartManager;
    public final AdSpec adLoader;
    public final boolean smartEnabled;
    public final Context context;
    public final String requestId;
    public final ModelInfo requestInfo;
    public final AdLoadListener callback;
    public final AdRequestContext request;
    public final AdErrorInfo error;
    /**
     * Units passed back to AdUtils2.loadAdChain when this unit reports an error.
     */
    public final List pendingAds;

    public InterstitialAdListener(AdRequestContext request, String slotId, int index, String placement, AdConfig.AdConfigItem adConfig, AdSpec adLoader, AdErrorInfo error, AdSmartManager smartManager, boolean smartEnabled, Context context, List pendingAds, String requestId, ModelInfo requestInfo, AdLoadListener callback) {
        this.request = request;
        this.slotId = slotId;
        this.index = index;
        this.placement = placement;
        this.adConfig = adConfig;
        this.adLoader = adLoader;
        this.error = error;
        this.smartManager = smartManager;
        this.smartEnabled = smartEnabled;
        this.context = context;
        this.pendingAds = pendingAds;
        this.requestId = requestId;
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    @Override
    public void onShow() {
        // request.count == 2 picks one of two decoded messages. The same test in onFailed decides
        // whether the ad is cached.
        String message = (request.count == 2) ?
                StringDecoder.decode("") : StringDecoder.decode("");
        StringHelper.decode(message);
        String.valueOf(index);
        String adUnitId = adConfig.adUnitId;
        AdReporter.reportShown(slotId, placement);
    }

    @Override
    public void onFailed(BaseTask task) {
        // With smart ordering on, result code 1 is recorded for this index on this path, and 0 on
        // the error path in onLoaded.
        if (smartManager != null && smartEnabled) {
            smartManager.recordResult(index, 1, adLoader);
        }
        // Passes this unit's config to SlotValidator.clearExpiredUnit, the counterpart of
        // recordFailure on the error path.
        SlotValidator.clearExpiredUnit(adConfig);
        StringBuilder builder = new StringBuilder();
        Texts.appendTo("", builder);
        Texts.appendAll(builder, slotId, "");
        AdLogger.debug(builder.append(index).toString());
        // Sets request as the task's owner before the node is built. The comparison tests the
        // value just assigned.
        if ((task.owner = request) == null) {
            final Random random = new Random();
            random.nextInt(random.nextInt(12333) > 10 ? 11 : 1312);
        }
        // The node is delivered to the callback before any caching, so delivery does not depend on
        // the index range below.
        ScoredAdNode adNode = new ScoredAdNode(slotId, requestId, requestInfo, adConfig.adUnitId, task);
        callback.onAdLoaded(adNode);
        String message;
        if (request.count == 2) {
            AdCache adCache = AppGlobals.getSingleton();
            int indexIdx = index;
            if (adCache == null) {
                throw new NullPointerException();
            }
            // Only indexes 0 to 19 are cached, matching the 20-entry array created per key. For
            // example, index 20 is delivered but never stored.
            if (indexIdx >= 0 && indexIdx <= 19) {
                String itemId = adNode.a;
                // Locking on the AdCache class makes the check-then-create of a key's array
                // atomic, so listeners on different threads share one array per key.
                synchronized (AdCache.class) {
                    // The cache is keyed by the node's a field, not by slotId.
                    AdNode[] ads = adCache.adsBySlot.get(itemId);
                    if (ads == null) {
                        ads = new AdNode[20];
                        adCache.adsBySlot.put(itemId, ads);
                    }
                    // An array already stored under the key may be shorter than 20, so the index
                    // is checked against its real length.
                    if (indexIdx < ads.length) {
                        AdReporter.reportCached(itemId, adNode.b.mName);
                        ads[indexIdx] = adNode;
                    }
                }
            }
            message = StringDecoder.decode("");
        } else {
            message = StringDecoder.decode("");
        }
        StringHelper.decode(message);
        String.valueOf(index);
        String adUnitId = adConfig.adUnitId;
        AdReporter.reportLoaded(slotId, placement);
    }

    @Override
    @LocalLogTag("InterstitialAdController")
    public void onLoaded(AdErrorInfo detail) {
        AdLogger.warn(detail.toString());
        // Only errors whose cause is TRACKED count against the unit in the smart manager and
        // SlotValidator. Other errors still move the chain on.
        if (detail.cause == AdErrorCode.TRACKED) {
            if (smartManager != null && smartEnabled) {
                smartManager.recordResult(index, 0, adLoader);
            }
            SlotValidator.recordFailure(adConfig);
        }
        StringBuilder builder = new StringBuilder();
        Texts.appendTo("", builder);
        Texts.appendAll(builder, slotId, "");
        AdLogger.debug(builder.append(index).toString());
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(StringHelper.decode(StringDecoder.decode("")));
        messageBuilder.append(detail.getCustomMessage());
        messageBuilder.append(StringHelper.decode(StringDecoder.decode("")));
        Texts.appendAll(messageBuilder, slotId, "");
        DebugLog.log(messageBuilder.append(index).toString());
        String.valueOf(index);
        String errorText = detail.toString();
        String adUnitId = adConfig.adUnitId;
        AdReporter.reportError(slotId, errorText);
        String.valueOf(index);
        String failedAdUnitId = adConfig.adUnitId;
        AdReporter.reportLoadFailed(slotId, placement);
        // Advances the request before restarting the chain, so loadAdChain resumes after this
        // unit; a failure at index 2 resumes at 3.
        request.index = index + 1;
        AdUtils2.loadAdChain(context, request, pendingAds, false, detail);
    }

    @Override
    public void onAdClicked() {
        StringBuilder builder = new StringBuilder();
        Texts.appendTo("", builder);
        Texts.appendAll(builder, slotId, "");
        AdLogger.debug(builder.append(index).toString());
        String.valueOf(index);
        String adUnitId = adConfig.adUnitId;
        AdReporter.reportClicked(slotId, placement);
        // The callback is notified only after the click is reported.
        callback.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        StringBuilder builder = new StringBuilder();
        Texts.appendTo("", builder);
        Texts.appendAll(builder, slotId, "");
        AdLogger.debug(builder.append(index).toString());
        String.valueOf(index);
        String adUnitId = adConfig.adUnitId;
        AdReporter.reportClosed(slotId, placement);
        callback.onAdClosed();
    }
}
