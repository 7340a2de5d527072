/*
 * Wraps a SplashAD as an AdUnit that fetches one splash ad and reports its lifecycle. load
 * requires a current AdConfig, a required item inside it and a current Activity, and otherwise
 * fails through onFailed. After those checks it builds the SplashAD with config.adUnitId and calls
 * fetchAdOnly. The anonymous SplashADListener forwards SDK events to listener, cast to
 * SplashStateListener, and to AdReporter. It keeps presentedAt and tickMillis to tell a skip from
 * a natural dismissal.
 */
package app.ads.core;

import android.content.Context;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdtSplashAd extends AdUnit {

    /**
     * Used as the id in every AdReporter call and in the present log; the SplashAD itself is built
     * with config.adUnitId instead.
     */
    public final String placementId;

    /**
     * Assigned before fetchAdOnly runs, so onADLoaded can wrap this same instance in a
     * SplashAdView.
     */
    public SplashAD splashAd;

    public GdtSplashAd(@NotNull Context context, @Nullable AdConfigItem configItem, @NotNull String placementId) {
        super(context, configItem);
        Checks.checkNotNullArgument(context, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(placementId, StringHelper.decode(StringDecoder.decode("")));
        this.placementId = placementId;
    }

    @Override
    public void load(@NotNull AdEventListener listener, int type) {
        AdConfigItem item;
        String message;
        Checks.checkNotNullArgument(listener, StringHelper.decode(StringDecoder.decode("")));
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")));
        AdConfig currentConfig = AdConfigProvider.getCurrentConfig();
        if (currentConfig != null) {
            // A null lookup ends the load with a failure before any request is made.
            if (currentConfig.findItem(StringHelper.decode(StringDecoder.decode(""))) == null) {
                message = StringHelper.decode(StringDecoder.decode(""));
                ((SplashStateListener) listener).onFailed(message);
                return;
            }

            // SplashAD is constructed with the current Activity, so without one no request is
            // sent.
            if (CurrentActivityHolder.getCurrentActivity() == null) {
                message = StringHelper.decode(StringDecoder.decode(""));
                ((SplashStateListener) listener).onFailed(message);
                return;
            }

            String id = this.placementId;
            String modelName = ModelInfo.SPLASH.mName;
            item = this.config;
            String adUnitId = item.adUnitId;
            // The request is reported before the SplashAD is built; fetchAdOnly then starts the
            // fetch, and all further results arrive through the listener below.
            AdReporter.reportTypeE(id, modelName);
            (this.splashAd = new SplashAD(CurrentActivityHolder.getCurrentActivity(), this.config.adUnitId, new SplashADListener() {

                // Time of the latest present or tick event; onADDismissed measures from here.
                public long presentedAt;

                // Remaining countdown from the latest tick. It stays 0 until a tick arrives, so a
                // dismissal with no tick is never counted as a skip.
                public long tickMillis;

                @Override
                public void onADLoaded(long expireTimestamp) {
                    StringBuilderUtils.logDecoded("");
                    SplashAdView adView = new SplashAdView(splashAd, listener, placementId, type);
                    AdListener splashAdListener = ((SplashStateListener) listener).adListener;
                    // A SplashStateListener without an adListener is treated as a fatal error,
                    // before the load is reported.
                    if (splashAdListener == null) {
                        Checks.throwNpe();
                        throw null;
                    }
                    splashAdListener.onAdLoaded(adView);
                    String reportId = placementId;
                    String reportModel = ModelInfo.SPLASH.mName;
                    AdConfigItem reportItem = config;
                    String reportUnitId = reportItem.adUnitId;
                    AdReporter.reportKindZ(reportId, reportModel);
                }

                @Override
                public void onADClicked() {
                    ((SplashStateListener) listener).onClicked();
                    String reportId = placementId;
                    String reportModel = ModelInfo.SPLASH.mName;
                    AdConfigItem reportItem = config;
                    String reportUnitId = reportItem.adUnitId;
                    AdReporter.reportKindU(reportId, reportModel);
                }

                @Override
                public void onADDismissed() {
                    // Example: the last tick at t=1000 reported 3000 ms left. A dismissal at
                    // t=2000 gives 1000 < 3000 and is reported as a skip, while one at t=4500
                    // gives 3500 and is reported as a normal dismissal.
                    if (System.currentTimeMillis() - presentedAt < tickMillis) {
                        ((SplashStateListener) listener).onSkipped();
                        String reportId = placementId;
                        String reportModel = ModelInfo.SPLASH.mName;
                        AdConfigItem reportItem = config;
                        String reportUnitId = reportItem.adUnitId;
                        AdReporter.reportTypeP(reportId, reportModel);
                    } else {
                        ((SplashStateListener) listener).onDismissed();
                        String reportId = placementId;
                        String reportModel = ModelInfo.SPLASH.mName;
                        AdConfigItem reportItem = config;
                        String reportUnitId = reportItem.adUnitId;
                        AdReporter.reportKindL(reportId, reportModel);
                    }

                }

                @Override
                public void onADExposure() {
                    StringBuilderUtils.logDecoded("");
                }

                @Override
                public void onADPresent() {
                    // Starts the clock for the skip check; each later tick overwrites it.
                    this.presentedAt = System.currentTimeMillis();
                    String reportId = placementId;
                    String reportModel = ModelInfo.SPLASH.mName;
                    AdConfigItem reportItem = config;
                    String reportUnitId = reportItem.adUnitId;
                    AdReporter.reportTypeN(reportId, reportModel);
                    StringBuilder builder = new StringBuilder();
                    StringBuilderUtils.appendDecoded("", builder);
                    reportId = placementId;
                    DebugLog.debug(builder.append(reportId).toString());
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // Both values are refreshed together, so the skip check always pairs the
                    // latest remaining time with the moment it was reported.
                    this.presentedAt = System.currentTimeMillis();
                    this.tickMillis = millisUntilFinished;
                    DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + millisUntilFinished
                            + StringHelper.decode(StringDecoder.decode("")));
                }

                @Override
                public void onNoAD(@NotNull AdError error) {
                    Checks.checkNotNullArgument(error, StringHelper.decode(StringDecoder.decode("")));
                    ((SplashStateListener) listener).onFailed(error.getErrorMsg());
                    String reportId = placementId;
                    error.getErrorMsg();
                    String reportModel = ModelInfo.SPLASH.mName;
                    AdConfigItem reportItem = config;
                    String reportUnitId = reportItem.adUnitId;
                    AdReporter.reportTypeI(reportId, reportModel);
                }
            })).fetchAdOnly();
            return;
        }

        // Reached only when there is no current AdConfig.
        message = StringHelper.decode(StringDecoder.decode(""));
        ((SplashStateListener) listener).onFailed(message);
    }
}
