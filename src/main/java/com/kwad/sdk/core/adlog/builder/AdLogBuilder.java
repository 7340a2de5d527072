/*
 * Collects ad-log fields into one AdLogParams through chained setters, each of which writes a
 * single field and returns the same builder so calls can be strung together. The params object is
 * created once per builder and is reachable both through the public field and through getParams,
 * so setter calls made later keep changing the instance a caller already holds. reportAdTrack is
 * the one method that acts rather than stores: it hands its arguments to the params callback,
 * creating a default callback first when none has been set.
 */
package com.kwad.sdk.core.adlog.builder;

import app.ads.core.StringBuilderUtils;

import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.NetworkUtils;

public final class AdLogBuilder {

  /**
   * Final reference, so every setter and getParams share one instance for the builder's whole
   * life; it is only mutated, never replaced.
   */
  public final AdLogParams params = new AdLogParams();

  public final AdLogParams getParams() {
    return params;
  }

  public final AdLogBuilder setTimestamp(long timestamp) {
    params.timestamp = timestamp;
    return this;
  }

  public final AdLogBuilder setCallback(AdLogReporter.ReportCallback callback) {
    params.callback = callback;
    return this;
  }

  /**
   * Forwards the track report to params.callback. A callback meant for this call must be given to
   * setCallback beforehand, because otherwise a default ReportCallback is created here and stays
   * in params for all later calls.
   */
  public final AdLogBuilder reportAdTrack(AdTemplate adTemplate,
                                          String url,
                                          String detail,
                                          app.ads.core.ResultCallback<AdTrackLog> adDetailLog) {
    // Lazy default: the callback is created only on first use, so a builder that never reports
    // needs no callback.
    if (params.callback == null) {
      params.callback = new AdLogReporter.ReportCallback();
    }
    params.callback.report(adTemplate, url, detail, adDetailLog);
    return this;
  }

  public final AdLogBuilder setPageType(int type) {
    params.pageType = type;
    return this;
  }

  public final AdLogBuilder setPageSource(int source) {
    params.pageSource = source;
    return this;
  }

  public final AdLogBuilder setActionType(int type) {
    params.actionType = type;
    return this;
  }

  public final AdLogBuilder setDownloadSource(int source) {
    params.downloadSource = source;
    return this;
  }

  public final AdLogBuilder setSceneType(int type) {
    params.sceneType = type;
    return this;
  }

  public final AdLogBuilder setEntryType(int type) {
    params.entryType = type;
    return this;
  }

  public final AdLogBuilder setPositionType(int type) {
    params.positionType = type;
    return this;
  }

  public final AdLogBuilder setLocationType(int type) {
    params.locationType = type;
    return this;
  }

  public final AdLogBuilder setRenderType(int type) {
    params.renderType = type;
    return this;
  }

  public final AdLogBuilder setFeedType(int type) {
    params.feedType = type;
    return this;
  }

  /**
   * Unlike the other setters this goes through params.setLogLevel instead of a direct field write,
   * so any handling inside that setter applies.
   */
  public final AdLogBuilder setLogLevel(int logLevel) {
    params.setLogLevel(logLevel);
    return this;
  }

  public final AdLogBuilder setNetworkType(int networkType) {
    params.networkType = networkType;
    return this;
  }

  public final AdLogBuilder setErrorCode(int code) {
    params.errorCode = code;
    return this;
  }

  public final AdLogBuilder setRetryCount(int retryCount) {
    params.retryCount = retryCount;
    return this;
  }

  public final AdLogBuilder setStatusCode(int statusCode) {
    params.statusCode = statusCode;
    return this;
  }

  public final AdLogBuilder setPageName(String pageName) {
    params.pageName = pageName;
    return this;
  }

  public final AdLogBuilder setPageUrl(String pageUrl) {
    params.pageUrl = pageUrl;
    return this;
  }

  public final AdLogBuilder setReferrer(String referrer) {
    params.referrer = referrer;
    return this;
  }

  public final AdLogBuilder setExtraInfo(String extra) {
    params.extraInfo = extra;
    return this;
  }

  public final AdLogBuilder setNetworkState(NetworkUtils.NetworkState state) {
    params.networkState = state;
    return this;
  }

  public final AdLogBuilder setRatio(double ratio) {
    params.ratio = ratio;
    return this;
  }

  /**
   * Stores the size as one string built by StringBuilderUtils.concat from a fixed string argument,
   * the width appended to a fresh StringBuilder, and the height; the two ints are not kept
   * separately.
   */
  public final AdLogBuilder setSize(int width, int height) {
    params.size = StringBuilderUtils.concat("Kw==", new StringBuilder().append(width), height);
    return this;
  }

}
