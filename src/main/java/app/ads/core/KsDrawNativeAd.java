/*
 * Adapts a KsDrawAd to the mediation bridge as a native ad. The constructor pushes the interaction
 * type, the eCPM when client bidding is on, and a fixed flag to the bridge, then registers a
 * DrawAdListener. After that the bridge drives the object through call with numeric ids. These ids
 * render and return the draw view, report or clear the ad, fetch media info, and pass bidding win
 * or loss data to the ad. deferRender moves rendering to the main handler and media-info reads to
 * AsyncExecutor.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsDrawNativeAd extends MediationNativeAd {

    /**
     * The context is held weakly, so render steps do nothing once it has been collected.
     */
    public WeakReference<Context> contextRef;
    public MediationAdSlotValueSet slotValues;
    public KsDrawAd drawAd;
    public View drawView;
    public boolean deferRender;

    public KsDrawNativeAd(Context context, MediationAdLoaderImpl ksNativeAdAdapter, Bridge valueSet, KsDrawAd drawAd, MediationAdSlotValueSet slotValueSet, boolean deferRender) {
        super(ksNativeAdAdapter, valueSet);
        contextRef = new WeakReference<>(context);
        this.drawAd = drawAd;
        slotValues = slotValueSet;
        this.deferRender = deferRender;

        MediationValueSetBuilder builder = MediationValueSetBuilder.create();
        builder.add(8055, this.drawAd.getInteractionType() == 1);
        builder.add(8059, LossReasonMapper.mapCodeToType(this.drawAd.getInteractionType()));
        if (this.isClientBidding()) {
            // A negative eCPM is clamped, for example -1.0 becomes 0.0.
            builder.add(8016, Math.max(this.drawAd.getECPM(), 0.0));
        }

        builder.add(8033, true);
        this.notifyNativeValue(builder.build());
        this.drawAd.setAdInteractionListener(new DrawAdListener(this));
    }

    @Override
    public <T> T call(int id, ValueSet values, Class<T> type) {
        // Id 6083 builds drawView from the live context and reports success with the slot's width
        // and height. With deferRender the work is posted, and call returns before it runs.
        if (id == 6083) {
            if (this.deferRender) {
                // Render on the main thread
                Runnable renderTask = new Runnable() {
                    @Override
                    public void run() {
                        if (drawAd != null) {
                            Context context = contextRef.get();
                            if (context != null) {
                                drawView = drawAd.getDrawView(context);
                                notifyRenderSuccess(slotValues.getWidth(), slotValues.getHeight());
                            }
                        }

                    }
                };
                AsyncExecutor.mainHandler.post(renderTask);
            } else if (drawAd != null) {
                Context context = contextRef.get();
                if (context != null) {
                    this.drawView = this.drawAd.getDrawView(context);
                    this.notifyRenderSuccess(this.slotValues.getWidth(), this.slotValues.getHeight());
                }
            }
        } else if (id == 6081) {
            // Id 6081 returns the view, which stays null until a render has completed.
            return (T) this.drawView;
        } else if (id == 8120) {
            // Id 8120 reports true once id 8109 has cleared the ad reference.
            return (T) Boolean.valueOf(this.drawAd == null);
        } else if (id == 8109) {
            drawAd = null;
        } else if (id == 8147) {
            String mediaInfo = null;
            // With deferRender the read runs on AsyncExecutor and waits at most 500 ms. A timeout
            // or any other error leaves mediaInfo null.
            if (this.deferRender) {
                KsDrawMediaExtraCallable task = new KsDrawMediaExtraCallable(this);
                Future future = AsyncExecutor.submit(task);

                try {
                    mediaInfo = (String) future.get(500L, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                mediaInfo = this.getMediaInfoString();
            }
            return (T) mediaInfo;
        } else if (id == 8142) {
            // Id 8142 passes the eCPM and second eCPM from the map under key 8006 to setBidEcpm.
            // This happens only when LossReasonMapper.hasLongMethod accepts the ad.
            if (LossReasonMapper.hasLongMethod(drawAd)) {
                Map extra = values.objectValue(8006, Map.class);
                MediationApiLog.i(StringCodec.decode("") + extra);
                if (extra != null) {
                    long ecpm = LossReasonMapper.getLong(extra);
                    long secondEcpm = LossReasonMapper.readLongValue(extra);
                    MediationApiLog.i(StringCodec.decode("") + ecpm + StringCodec.decode("") + secondEcpm);
                    if (drawAd != null) {
                        drawAd.setBidEcpm(ecpm, secondEcpm);
                    }
                }
            }
        } else if (id == 8144) {
            // Id 8144 reports an exposure failure carrying the loss reason, the winning eCPM, the
            // adn type and the adn name read from the same map.
            if (LossReasonMapper.hasExposureMethod(drawAd)) {
                Map extra = values.objectValue(8006, Map.class);
                MediationApiLog.i(StringCodec.decode("") + extra);
                if (extra != null) {
                    int lossReason = LossReasonMapper.getInteger(extra);
                    int winEcpm = LossReasonMapper.getIntFromDouble(extra);
                    int adnType = LossReasonMapper.readInteger(extra);
                    String adnName = LossReasonMapper.getStringValue(extra);
                    MediationApiLog.i(StringCodec.decode("") + winEcpm + StringCodec.decode("") + lossReason);
                    if (this.drawAd != null) {
                        AdExposureFailedReason reason = new AdExposureFailedReason();
                        reason.setWinEcpm(winEcpm);
                        reason.setAdnType(adnType);
                        reason.setAdnName(adnName);
                        drawAd.reportAdExposureFailed(lossReason, reason);
                    }
                }
            }
        }

        // Ids 6081, 8120 and 8147 return earlier. Every other id, including unknown ones, falls
        // through to this default.
        return MediationValueUtil.checkClassType(type);
    }

    /**
     * Reads one entry of the ad's media extra map and returns its string form. A null ad, a
     * missing entry or any thrown error yields null.
     */
    public final String getMediaInfoString() {
        String value = null;
        try {
            if (drawAd != null) {
                Map extraInfo = drawAd.getMediaExtraInfo();
                Object mediaInfo = extraInfo.get(StringCodec.decode(""));
                if (mediaInfo != null) {
                    value = mediaInfo.toString();
                }
            }
        } catch (Throwable ignored) {
        }

        return value;
    }
}
