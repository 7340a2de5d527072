/*
 * Adapts a KsFeedAd to the mediation native ad bridge. The constructor reports the price,
 * interaction type and a flag through notifyNativeValue, installs the interaction listener and
 * applies the slot's mute setting. After that the mediation layer drives the object through call:
 * one code starts rendering, two fetch the feed view or a media extra value, and two forward
 * bidding results or an exposure failure to the feed ad. When renderOnMain is set, rendering is
 * posted to the main handler and view or extra lookups run on AsyncExecutor.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsFeedNativeAd extends MediationNativeAd {

    /**
     * Held weakly, so this object does not keep the context alive; once the context is collected,
     * getFeedView and the render fallback produce no view.
     */
    public WeakReference<Context> contextRef;
    public KsFeedAd feedAd;
    public MediationAdSlotValueSet slot;
    public boolean renderOnMain;

    public KsFeedNativeAd(Context context, KsFeedAd feedAd, MediationAdSlotValueSet slot, Bridge adNetworkRequestInfo, KsNativeLoader nativeLoader, boolean renderOnMain) {
        super(nativeLoader, adNetworkRequestInfo);
        this.contextRef = new WeakReference<>(context);
        this.feedAd = feedAd;
        this.slot = slot;
        this.renderOnMain = renderOnMain;

        MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
        // A price is only reported under client bidding, and negative eCPM is clamped, e.g. -1 is
        // sent as 0.0.
        if (isClientBidding()) {
            // 竞价方式返回实际的eCPM
            mediationValueSetBuilder.add(8016, Math.max(this.feedAd.getECPM(), 0.0));
        }
        mediationValueSetBuilder.add(8059, LossReasonMapper.mapCodeToType(this.feedAd.getInteractionType()));    // 交互类型
        mediationValueSetBuilder.add(8033, true);
        notifyNativeValue(mediationValueSetBuilder.build());

        this.feedAd.setAdInteractionListener(new FeedAdInteractionListener(this));

        // Without a slot the feed ad keeps its own play config; otherwise sound is enabled exactly
        // when the slot is not muted.
        if (this.slot != null) {
            KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
            config.setVideoSoundEnable(!this.slot.isMuted());
            this.feedAd.setVideoPlayConfig(config);
        }
    }

    /**
     * Rendering reports back asynchronously through the listener: success calls
     * notifyRenderSuccess with -1.0F and -2.0F, and failure passes on the feed ad's code and
     * message. A null feed ad fails at once with code 80003.
     */
    public final void renderAd() {
        try {
            if (this.feedAd != null) {
                this.feedAd.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderFailed(int code, String errorMsg) {
                        notifyRenderFail(null, code, errorMsg);
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        notifyRenderSuccess(-1.0F, -2.0F);
                    }
                });
            } else {
                notifyRenderFail(null, 80003, StringDecoder.decode(""));
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            // If render throws, a feed view obtained directly still counts as success; failure
            // 80003 is reported only when there is no ad, the context is gone, or the view is
            // null.
            if (this.feedAd != null) {
                View view = null;
                Context context = contextRef.get();
                if (context != null) {
                    view = this.feedAd.getFeedView(context);
                }
                if (view != null) {
                    notifyRenderSuccess(-1.0F, -2.0F);
                    return;
                }
            }
            notifyRenderFail(null, 80003, StringDecoder.decode(""));
        }
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Code 6083 starts rendering, posted to the main handler when renderOnMain is set and run
        // on the calling thread otherwise.
        if (i == 6083) {
            if (this.renderOnMain) {
                AsyncExecutor.mainHandler.post(new KsFeedRenderTask(this));
            } else {
                renderAd();
            }
        } else if (i == 6081) {
            View returnValue = null;
            if (renderOnMain) {
                // The caller waits at most 500 ms for the view; a timeout or error is printed and
                // leaves the result null.
                Future<View> future = AsyncExecutor.submit(new KsFeedViewCallable(this));
                try {
                    returnValue = future.get(500L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                returnValue = getFeedView();
            }
            return (T) returnValue;
        } else if (8135 == i) {
            // Code 8135 answers true unconditionally.
            return (T) Boolean.valueOf(true);
        } else if (8147 == i) {
            String returnValue = null;
            if (renderOnMain) {
                // Same 500 ms bounded wait as the view lookup, here for the media extra text; any
                // failure returns null.
                Future<String> future = AsyncExecutor.submit(new DataCallable(this));
                try {
                    returnValue = future.get(500L, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                returnValue = getMediaExtra();
            }
            return (T) returnValue;
        } else if (8142 == i) {
            // Bid results are forwarded only when LossReasonMapper reports the feed ad has the
            // needed method; the map under key 8006 supplies the winning eCPM and a second value,
            // both passed to setBidEcpm.
            if (LossReasonMapper.hasLongMethod(feedAd)) {
                Map<String, Object> map = valueSet.objectValue(8006, Map.class);
                MediationApiLog.i(StringDecoder.decode("") + map);

                if (map != null) {
                    long winEcpm = LossReasonMapper.getLong(map);
                    long secondIndex = LossReasonMapper.readLongValue(map);
                    MediationApiLog.i(StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + secondIndex);
                    if (this.feedAd != null) {
                        this.feedAd.setBidEcpm(winEcpm, secondIndex);
                    }
                }
            }
        } else if (8144 == i) {
            // Exposure failure follows the same pattern: the reason, winning eCPM, network id and
            // network name from the 8006 map are packed into an AdExposureFailedReason.
            if (LossReasonMapper.hasExposureMethod(feedAd)) {
                Map<String, Object> map = valueSet.objectValue(8006, Map.class);
                MediationApiLog.i(StringDecoder.decode("") + map);
                if (map != null) {
                    int reason = LossReasonMapper.getInteger(map);
                    int winEcpm = LossReasonMapper.getIntFromDouble(map);
                    int adnId = LossReasonMapper.readInteger(map);
                    String adnName = LossReasonMapper.getStringValue(map);
                    MediationApiLog.i(StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + reason);
                    if (this.feedAd != null) {
                        AdExposureFailedReason lossReason = new AdExposureFailedReason();
                        lossReason.setWinEcpm(winEcpm);
                        lossReason.setAdnType(adnId);
                        lossReason.setAdnName(adnName);
                        this.feedAd.reportAdExposureFailed(reason, lossReason);
                    }
                }
            }
        }
        // Codes that do not return earlier end here, including the render, bidding and unknown
        // codes; checkClassType supplies the default result for the requested class.
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Builds the view on the current thread; returns null when there is no feed ad or the context
     * has been collected.
     */
    public View getFeedView() {
        if (this.feedAd != null) {
            Context context = this.contextRef.get();
            if (context != null) {
                return this.feedAd.getFeedView(context);
            }
        }
        return null;
    }

    /**
     * Reads one entry of the ad's media extra info under a decoded key and returns its text; a
     * null ad, a missing entry or any exception yields null.
     */
    public final String getMediaExtra() {
        try {
            if (this.feedAd != null) {
                Object obj = this.feedAd.getMediaExtraInfo().get(StringDecoder.decode(""));
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }

}
