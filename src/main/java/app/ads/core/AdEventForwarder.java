/*
 * Passes ad load events on to a RewardAdCallback. A loaded ad is handed over wrapped in a
 * BaseAction. Only when that action is executed does it run the node's bidder, raise the per-slot
 * show counts and report the show, and any exception is logged instead of thrown. Failure, click
 * and close events go straight through, with a failure sent as the error's toString text.
 */
package app.ads.core;

public class AdEventForwarder implements AdLoadListener
{
    public final RewardAdCallback callback;

    @Override
    public void onAdLoaded(final ScoredAdNode ad) {
        this.callback.onAdLoaded(new BaseAction() {
            @Override
            public void execute() {
                ScoredAdNode node = ad;
                AdRequestContext config = null;
                // throw null raises a NullPointerException, so a missing node stops the action
                // before any counting.
                if (node == null) {
                    throw null;
                }
                try {
                    AdRequestContext adData;
                    if (node.bidder == null) {
                        adData = null;
                    } else {
                        adData = node.bidder.owner;
                    }
                    // Counting happens only when the bidder has an owner context, and that
                    // context's index picks the slot whose counts are raised.
                    if (adData != null) {
                        config = adData;
                    }
                    node.bidder.execute();
                    if (config != null) {
                        SlotValidator.incrementCount(node.a, config.index);
                        // Increments the stored show count for this ad.
                        PrefsStore.putInt2(SlotValidator.dailyCountKeyPrefix + StringHelper.decode(StringDecoder.a("")) + node.a + StringHelper.decode(StringDecoder.a("")) + config.index,
                                PrefsStore.getInt2(SlotValidator.dailyCountKeyPrefix + StringHelper.decode(StringDecoder.a("")) + node.a + StringHelper.decode(StringDecoder.a("")) + config.index, 0) + 1);
                    }
                    String adId = node.a;
                    StringHelper.decode(StringDecoder.a(""));
                    // The show is reported after the bidder runs and the counts are raised, so an
                    // exception from execute() or from counting skips the report.
                    AdReporter.reportShow(adId, node.b.mName);
                } catch (Exception e) {
                    AdLogger.error(StringHelper.decode(StringDecoder.a(""))
                            + e.getMessage());
                }
            }
        });
    }

    public AdEventForwarder(NoOpImpl manager, RewardAdCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onAdFailed(AdErrorInfo error) {
        this.callback.onError(error.toString());
    }

    @Override
    public void onAdClicked() {
        this.callback.onClick();
    }

    @Override
    public void onAdClosed() {
        this.callback.onAdClosed();
    }
}
