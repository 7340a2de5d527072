package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class AdEventListener implements AdAdapter.ShowListener {
  public final NativeAdNode adManager;
  public final AdRequest adConfig;
  public final LoadErrorDetail adRequest;
  public final String adId;
  public final String adTag;

  public AdEventListener(
      NativeAdNode adManager, AdRequest adConfig, LoadErrorDetail adRequest,
      String adId,
      String adTag) {
    this.adManager = adManager;
    this.adConfig = adConfig;
    this.adRequest = adRequest;
    this.adId = adId;
    this.adTag = adTag;
  }

  @Override
  public void onAdFailed(@NotNull AdLoader2 bm) {
    Preconditions.checkNotNullArgument(bm, StringResolver.resolve(StringDecoder.decode("")));
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdConfig3 state = AdConfig3.LOADED;
    AdReporter.reportResult(id, StringDecoder.decode(""));

    // Pass the result to the parent scope
    AdLoadResult result = new AdLoadResult(
        adId, adTag, AdConfig3.LOADED, "", bm,
        adManager.config, null);

    adManager.scope.onResult(result);
  }

  @Override
  public void onAdError(@NotNull LoadErrorDetail errorInfo) {
    Preconditions.checkNotNullArgument(errorInfo, StringResolver.resolve(StringDecoder.decode("")));

    // report error to parent scope
    LoadErrorDetail errInfo = new LoadErrorDetail(
        adConfig,
        AdConfig3.LOAD_ERROR,
        AdErrorCode.AD_ERROR,
        StringResolver.resolve(StringDecoder.decode("")),
        adRequest
    );
    adManager.scope.onError(errInfo);
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdReporter.reportError(id, errorInfo.toString());
    String failedId = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdConfig3 state = AdConfig3.LOADED;
    AdReporter.reportFailure(failedId, StringDecoder.decode(""));
  }

  @Override
  public void onClosed() {
    // Nothing to do here
  }

  @Override
  public void onShow() {
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    NativeAdNode parent = adManager.parent;
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    StringResolver.resolve(StringDecoder.decode(""));
    AdConfig3 state = AdConfig3.LOADED;
    AdReporter.reportShow(id, StringDecoder.decode(""));
  }

  @Override
  public void onAdClicked() {
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdConfig3 state = AdConfig3.LOADED;
    AdReporter.reportClick(id, StringDecoder.decode(""));
    adManager.scope.onAdClicked();
  }
}
