/*
 * Handles display events of a rendered splash ad for the unit and listener held by its
 * SplashLoadCallback. Click and close are logged, forwarded to the listener as onClick and
 * onClose, and reported for the unit's slot. Show is reported, then the shown ad's mediation eCPM
 * details are written to the debug log. The listener must be a SplashStateListener, or the casts
 * throw.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import org.jetbrains.annotations.Nullable;

public final class SplashShowListener implements CSJSplashAd.SplashAdListener {
    public final SplashLoadCallback loadCallback;

    @Override
    public void onSplashAdClick(@Nullable CSJSplashAd CSJSplashAd) {
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
        ((SplashStateListener) loadCallback.listener).onClick();
        PrimaryAdUnit adUnit = loadCallback.adUnit;
        String slotId = adUnit.slotId;
        String model = ModelInfo.current.mName;
        String adUnitId = adUnit.adItem.adUnitId;
        AdReporter.reportClick(slotId, model);
    }

    @Override
    public void onSplashAdClose(@Nullable CSJSplashAd CSJSplashAd, int closeType) {
        // closeType is only logged; every close type leads to the same onClose call and report.
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")) + closeType);
        ((SplashStateListener) loadCallback.listener).onClose();
        PrimaryAdUnit adUnit = loadCallback.adUnit;
        String slotId = adUnit.slotId;
        String model = ModelInfo.current.mName;
        String adUnitId = adUnit.adItem.adUnitId;
        AdReporter.reportClose(slotId, model);
    }

    @Override
    public void onSplashAdShow(@Nullable CSJSplashAd CSJSplashAd) {
        // The show is reported before the eCPM lookup, so a failure there cannot undo the report.
        PrimaryAdUnit adUnit = loadCallback.adUnit;
        String slotId = adUnit.slotId;
        String model = ModelInfo.current.mName;
        String adUnitId = adUnit.adItem.adUnitId;
        AdReporter.reportShow(slotId, model);
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
        this.logMediationAdEcpmInfo(CSJSplashAd);
    }

    public SplashShowListener(final SplashLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Skips when the ad is null or getShowEcpm returns null; the mediation manager itself goes
     * through Checks.checkState first.
     */
    private void logMediationAdEcpmInfo(CSJSplashAd CSJSplashAd) {
        if (CSJSplashAd != null) {
            MediationBaseManager mediationManager = CSJSplashAd.getMediationManager();
            Checks.checkState(mediationManager, StringHelper.decode(StringDecoder.decrypt("")));
            final MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                Checks.checkNotNullArgument(showEcpm, StringHelper.decode(StringDecoder.decrypt("")));
                // One debug line joins SDK name, custom SDK name, slot ID, eCPM, bidding type,
                // error message, request ID, RIT type, A/B test, scenario, segment, channel,
                // sub-channel and custom data.
                DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getSdkName() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getCustomSdkName() + StringHelper.decode(StringDecoder.decrypt("")) + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getSlotId() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getEcpm() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getReqBiddingType() + StringHelper.decode(StringDecoder.decrypt("")) + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getErrorMsg() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getRequestId() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getRitType() + StringHelper.decode(StringDecoder.decrypt("")) + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getAbTestId() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getScenarioId() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getSegmentId() + "" + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getChannel() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getSubChannel() + StringHelper.decode(StringDecoder.decrypt("")) + showEcpm.getCustomData());
            }
        }
    }
}
