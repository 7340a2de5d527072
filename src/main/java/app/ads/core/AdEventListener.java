/*
 * Relays load, error, show and click callbacks for one native ad request to the owning request
 * state's scope, logging and reporting each event under the stored adId. onAdLoaded wraps the
 * loaded creator in a NativeAdNode and passes it to scope.onLoaded. onAdError builds a
 * LoadErrorDetail from the stored request config and passes it to scope.onFailed, then logs and
 * reports. onAdClicked reports first and then calls scope.onAdClicked; onShow only logs and
 * reports, and onClosed does nothing. All fields are final, so every event from one instance
 * carries the same adId and reaches the same scope.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class AdEventListener implements AdAdapter.ShowListener {
  public final NativeAdRequestState adManager;
  public final AdRequest adConfig;
  public final AdErrorInfo adRequest;
  public final String adId;
  public final String adTag;

  public AdEventListener(
      NativeAdRequestState adManager, AdRequest adConfig, AdErrorInfo adRequest,
      String adId,
      String adTag) {
    this.adManager = adManager;
    this.adConfig = adConfig;
    this.adRequest = adRequest;
    this.adId = adId;
    this.adTag = adTag;
  }

  @Override
  public void onAdLoaded(@NotNull BaseAdCreator bm) {
    // A null creator is rejected with IllegalArgumentException before anything is logged or
    // reported; the message names a calling class and method found by
    // Preconditions.buildCallerMessage.
    Preconditions.checkNotNullArgument(bm, StringResolver.resolve(StringDecoder.decode("")));
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdTypeInfo state = AdTypeInfo.LOADED;
    AdReporter.reportResult(id, StringDecoder.decode(""));

    // Pass the result to the parent scope
    NativeAdNode result = new NativeAdNode(
        adId, adTag, AdTypeInfo.LOADED, "", bm,
        adManager.context, null);

    // The node carries the manager's context and a null final argument, and scope.onLoaded runs
    // synchronously on whatever thread delivered this callback.
    adManager.scope.onLoaded(result);
  }

  @Override
  public void onAdError(@NotNull AdErrorInfo errorInfo) {
    Preconditions.checkNotNullArgument(errorInfo, StringResolver.resolve(StringDecoder.decode("")));

    // report error to parent scope
    LoadErrorDetail errInfo = new LoadErrorDetail(
        adConfig,
        AdTypeInfo.LOAD_ERROR,
        AdErrorCode.AD_ERROR,
        StringResolver.resolve(StringDecoder.decode("")),
        adRequest
    );
    // The scope is told about the failure before the logging and reporting below, so if the scope
    // throws, those report calls are skipped.
    adManager.scope.onFailed(errInfo);
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    // The LoadErrorDetail above is built from the constructor's adRequest; this callback's own
    // errorInfo reaches only this report, as its toString() text.
    AdReporter.reportError(id, errorInfo.toString());
    String failedId = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdTypeInfo state = AdTypeInfo.LOADED;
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
    NativeAdRequestState parent = adManager.parent;
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    StringResolver.resolve(StringDecoder.decode(""));
    AdTypeInfo state = AdTypeInfo.LOADED;
    AdReporter.reportShow(id, StringDecoder.decode(""));
  }

  @Override
  public void onAdClicked() {
    StringBuilder builder = new StringBuilder();
    LogHelper.appendPrefix("", builder);
    AdLogger.debug(builder.append(adId).toString());
    String id = adId;
    StringResolver.resolve(StringDecoder.decode(""));
    AdTypeInfo state = AdTypeInfo.LOADED;
    AdReporter.reportClick(id, StringDecoder.decode(""));
    // Here the click is reported before the scope is told, which is the reverse of the order in
    // onAdError.
    adManager.scope.onAdClicked();
  }

  // Runs the bottom banner's load on the main thread's next turn
  public void start(@NotNull Runnable task) {
    // A new Handler bound to the main looper is created on each call, so the task runs on the main
    // thread whatever thread calls start, and start returns before the task runs.
    new Handler(Looper.getMainLooper()).post(task);
  }
}
