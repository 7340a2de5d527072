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
                AdConfig config = null;
                if (node == null) {
                    throw null;
                }
                try {
                    AdData adData;
                    if (node.adHolder == null) {
                        adData = null;
                    } else {
                        adData = node.adHolder.adData;
                    }
                    if (adData != null) {
                        config = adData.config;
                    }
                    node.adHolder.show();
                    if (config != null) {
                        AdStats.recordShow(node.adId, config.codeId);
                        // Increments the stored show count for this ad.
                        SpUtils.putInt(AdStats.keyPrefix + StringHelper.decode(StringDecoder.a("")) + node.adId + StringHelper.decode(StringDecoder.a("")) + config.codeId,
                                SpUtils.getInt(AdStats.keyPrefix + StringHelper.decode(StringDecoder.a("")) + node.adId + StringHelper.decode(StringDecoder.a("")) + config.codeId, 0) + 1);
                    }
                    String adId = node.adId;
                    StringHelper.decode(StringDecoder.a(""));
                    AdEventReporter.reportShow(adId, node.source.mName);
                } catch (Exception e) {
                    AdLogger.error(StringHelper.decode(StringDecoder.a(""))
                            + e.getMessage());
                }
            }
        });
    }

    public AdEventForwarder(RewardAdManager manager, RewardAdCallback cb) {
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
