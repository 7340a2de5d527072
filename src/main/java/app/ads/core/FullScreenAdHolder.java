/*
 * Holds one full-screen video ad and, when executed as a task, shows it on the activity that is
 * resumed at that moment, after logging that activity.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.jetbrains.annotations.Nullable;

public final class FullScreenAdHolder extends BaseTask {
    @Nullable
    public final TTFullScreenVideoAd fullScreenAd;

    public FullScreenAdHolder(@Nullable TTFullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenAd = fullScreenVideoAd;
    }

    @Override
    public void execute() {
        AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + CurrentActivityHolder.getResumedActivity());
        // With no ad to show, execution stops here with an exception, so showFullScreenVideoAd is
        // reached only with a non-null ad.
        if (fullScreenAd == null) {
            Preconditions.throwDefault();
            throw null;
        }
        fullScreenAd.showFullScreenVideoAd(CurrentActivityHolder.getResumedActivity());
    }
}
