/*
 * Requests one splash ad from the TTAdSdk ad manager and passes the outcome to a
 * SplashLoadCallback. load fails fast through the listener, which it casts to SplashStateListener,
 * when SDK init has not finished or no usable resumed activity exists. Otherwise it builds an
 * AdSlot from the config item's unit ID, screen size and mediation info, reports the load start,
 * and then sends the request.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrimaryAdUnit extends AdUnit {
    public final String slotId;

    @Override
    public void load(@NotNull final AdEventListener listener, final int index) {
        Checks.checkNotNullArgument(listener, StringHelper.decode(StringDecoder.decrypt("")));
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
        // Failing here stops a request being sent before initialization finishes; a listener that
        // is not a SplashStateListener makes the cast throw.
        if (!AdSdkInitializer.getInstance().initialized) {
            DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
            ((SplashStateListener) listener).onFail(StringHelper.decode(StringDecoder.decrypt("")));
            return;
        }
        // createAdNative below is given the resumed activity, so a missing or finishing one ends
        // the load with a failure.
        if (CurrentActivityHolder.getResumedActivity() == null || CurrentActivityHolder.getResumedActivity().isFinishing()) {
            DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
            ((SplashStateListener) listener).onFail(StringHelper.decode(StringDecoder.decrypt("")));
            return;
        }
        // Resources.getSystem() gives whole-screen metrics in pixels, used as the accepted image
        // size.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        AdConfig adConfigInfo = AdConfigProvider.getCurrentConfig();
        // tpUid stays null when there is no current config.
        String tpUid = adConfigInfo != null ? adConfigInfo.getValue(StringHelper.decode(StringDecoder.decrypt(""))) : null;
        StringBuilder logBuilder = new StringBuilder();
        StringBuilderUtils.appendDecoded("", logBuilder);
        StringBuilderUtils.appendTextDecodedVoid(logBuilder, adItem.bottomAdnName, "");
        DebugLog.info(logBuilder.append(adItem.adBottomUnitId).toString());

        SplashRequestInfo splashRequestInfo = new SplashRequestInfo(adItem.bottomAdnName, adItem.adBottomUnitId, tpUid, "");

        String model = ModelInfo.current.mName;
        String adUnitId = adItem.adUnitId;
        AdReporter.reportLoadStart(slotId, model);

        // Express size is pixels divided by density, rounded by adding 0.5 before truncation: 1080
        // px at density 3.0 gives 360 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItem.adUnitId)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(new SplashSlotBuilder()
                        .setMediationSplashRequestInfo(splashRequestInfo)
                        .build())
                // 将像素换算为 dp
                .setExpressViewAcceptedSize((int) (width / context.getResources().getDisplayMetrics().density + 0.5F),
                        (int) (height / context.getResources().getDisplayMetrics().density + 0.5F))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // 4000 is the load timeout in milliseconds; results arrive in SplashLoadCallback along
        // with this unit, the listener and the index.
        TTAdSdk.getAdManager().createAdNative(CurrentActivityHolder.getResumedActivity()).loadSplashAd(
                adSlot, new SplashLoadCallback(this, listener, index), 4000);
    }

    /**
     * slotId must be non-null; context and adItem go to the superclass unchecked.
     */
    public PrimaryAdUnit(@Nullable Context context, @Nullable AdConfig.AdConfigItem adItem, @NotNull String slotId) {
        super(context, adItem);
        Checks.checkNotNullArgument(slotId, StringHelper.decode(StringDecoder.decrypt("")));
        this.slotId = slotId;
    }
}
