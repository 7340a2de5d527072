/*
 * Adapts one NativeUnifiedADData object to the Bridge protocol, so the other side can query and
 * drive the ad through integer codes alone. call routes each code to a getter, a view factory, a
 * binding step, a lifecycle action or a bidding notice, while the media listener and a
 * NativeAdListener send events back the other way through the Bridge stored by code 40009. The ad
 * reference, that caller and the destroyed flag are the shared state: code 40011 destroys and
 * clears the ad, after which every branch that uses it returns its default or does nothing.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdBridge3 implements Bridge {
    /**
     * Set to null by the 40011 branch after destroy, so every later branch falls back to its
     * default value or skips the SDK call.
     */
    public NativeUnifiedADData nativeAd;
    /**
     * Set true by 40011 and read back by 40012; volatile, so a read on another thread sees the
     * write.
     */
    public volatile boolean destroyed = false;
    /**
     * Receiver for forwarded events; it is assigned only in the 40009 branch from value key 50009
     * and stays null until then, so earlier events are dropped.
     */
    public Bridge caller;

    // Forwards media playback events of the native ad to the registered caller
    public NativeADMediaListener videoListener = new NativeADMediaListener() {
        // This and the other parameterless forwarding callbacks copy caller into a local once, so
        // a reassignment between the null check and the call cannot turn into a null dereference.
        @Override
        public void onVideoClicked() {
            AppUtils.logWithThread(StringDecoder.decode(""));
            Caller callback = NativeAdBridge3.this.caller;
            if (callback != null) {
                callback.call(60004, null, Void.class);
            }
        }

        @Override
        public void onVideoCompleted() {
            AppUtils.logWithThread(StringDecoder.decode(""));
            Caller callback = NativeAdBridge3.this.caller;
            if (callback != null) {
                callback.call(60005, null, Void.class);
            }
        }

        @Override
        public void onVideoError(AdError error) {
            // Unlike the other callbacks, it sends a value set instead of null:
            // LogHelper.addAdError fills the builder from the error together with 50006, and the
            // result goes out under event 60010.
            AppUtils.logWithThread(StringDecoder.decode("") + error);
            NativeAdBridge3 bridge = NativeAdBridge3.this;
            if (bridge.caller != null) {
                MediationValueSetBuilder builder = MediationValueSetBuilder.create();
                LogHelper.addAdError(error, builder, 50006);
                bridge.caller.call(60010, builder.build(), Void.class);
            }
        }

        @Override
        public void onVideoPause() {
            AppUtils.logWithThread(StringDecoder.decode(""));
            Caller callback = NativeAdBridge3.this.caller;
            if (callback != null) {
                callback.call(60019, null, Void.class);
            }
        }

        @Override
        public void onVideoResume() {
            AppUtils.logWithThread(StringDecoder.decode(""));
            Caller callback = NativeAdBridge3.this.caller;
            if (callback != null) {
                callback.call(60020, null, Void.class);
            }
        }

        @Override
        public void onVideoStart() {
            AppUtils.logWithThread(StringDecoder.decode(""));
            Caller callback = NativeAdBridge3.this.caller;
            if (callback != null) {
                callback.call(60018, null, Void.class);
            }
        }

        // These five media states are received but never forwarded to the caller.
        @Override
        public void onVideoInit() {}

        @Override
        public void onVideoLoaded(int videoDuration) {}

        @Override
        public void onVideoLoading() {}

        @Override
        public void onVideoReady() {}

        @Override
        public void onVideoStop() {}
    };

    /**
     * The wrapped ad may be null; every branch of call that touches it checks for null first.
     */
    public NativeAdBridge3(NativeUnifiedADData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        String result;
        // Codes 40038 to 40044 each read one field of the NativeUnifiedADAppMiitInfo object; they
        // start from an empty string (or 0 for the size), which is returned when the ad or the
        // info object is absent.
        if (type == 40038) {
            result = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result = miotInfo.getAppName();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result);
            return (T) result;
        } else if (type == 40039) {
            result = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result = miotInfo.getAuthorName();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result);
            return (T) result;
        } else if (type == 40040) {
            // Returned boxed as a Long rather than an Integer, so the caller must expect a Long
            // here.
            long size = 0;
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    size = miotInfo.getPackageSizeBytes();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + size);
            return (T) Long.valueOf(size);
        } else if (type == 40041) {
            String result1 = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result1 = miotInfo.getPermissionsUrl();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40042) {
            String result1 = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result1 = miotInfo.getPrivacyAgreement();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40044) {
            String result1 = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result1 = miotInfo.getDescriptionUrl();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40043) {
            String result1 = "";
            if (nativeAd != null) {
                NativeUnifiedADAppMiitInfo miotInfo = nativeAd.getAppMiitInfo();
                if (miotInfo != null) {
                    result1 = miotInfo.getVersionName();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40032) {
            String result1 = "";
            if (nativeAd != null) {
                result1 = nativeAd.getTitle();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40033) {
            String result1 = "";
            if (nativeAd != null) {
                result1 = nativeAd.getDesc();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40045) {
            String result1 = "";
            if (nativeAd != null) {
                result1 = nativeAd.getCTAText();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40046) {
            String result1 = "";
            if (nativeAd != null) {
                result1 = nativeAd.getIconUrl();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40047) {
            String result1 = "";
            if (nativeAd != null) {
                result1 = nativeAd.getImgUrl();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) result1;
        } else if (type == 40048) {
            // Integer getters pass their value through LogHelper.logAppendIntReturn and return
            // whatever it gives back; when the ad is gone the value is 0.
            int size = 0;
            if (nativeAd != null) {
                size = nativeAd.getPictureWidth();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), size, size);
        } else if (type == 40049) {
            int size = 0;
            if (nativeAd != null) {
                size = nativeAd.getPictureHeight();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), size, size);
        } else if (type == 40050) {
            // The list starts out empty, but getImgList's result replaces it whenever the ad
            // exists, which is why the log line below guards size() against null.
            List<String> result1 = new ArrayList<>(0);
            if (nativeAd != null) {
                result1 = nativeAd.getImgList();
            }
            AppUtils
                    .logWithThread(
                            StringDecoder.decode("") + result1 + StringDecoder.decode("")
                                    + (result1 != null ? result1.size() : 0));
            return (T) result1;
        } else if (type == 40051) {
            int size = 0;
            if (nativeAd != null) {
                size = nativeAd.getAppScore();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), size, size);
        } else if (type == 40052) {
            boolean result1 = false;
            if (nativeAd != null) {
                result1 = nativeAd.isAppAd();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result1);
            return (T) Boolean.valueOf(result1);
        } else if (type == 40003) {
            // Defaults to -1 rather than 0 when the ad is absent, so a missing ad can be told
            // apart from a zero result.
            int size = -1;
            if (nativeAd != null) {
                size = nativeAd.getECPM();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), size, size);
        } else if (type == 40004) {
            result = "";
            if (nativeAd != null) {
                result = nativeAd.getECPMLevel();
            }
            AppUtils.logWithThread(StringDecoder.decode("") + result);
            return (T) result;
        } else if (type == 40053) {
            // Defaults to 1 when no ad is present.
            int size = 1;
            if (nativeAd != null) {
                size = nativeAd.getAppStatus();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), size, size);
        } else if (type == 40010) {
            // Reports false after destroy, because the ad reference is then null.
            boolean valid = false;
            if (nativeAd != null) {
                valid = nativeAd.isValid();
            }
            LogHelper.logValue("", new StringBuilder(), valid);
            return (T) Boolean.valueOf(valid);
        } else if (type == 40054) {
            // Only checks the type of the view stored under key 50013; a missing view gives false,
            // since instanceof is false for null.
            View container = values.objectValue(50013, View.class);
            boolean isNativeAdContainer = container instanceof NativeAdContainer;
            LogHelper.logValue("", new StringBuilder(), isNativeAdContainer);
            return (T) Boolean.valueOf(isNativeAdContainer);
        } else if (type == 40055) {
            // Creates a fresh NativeAdContainer from the Context under key 10000; without a
            // context nothing is returned here, and the method ends with null.
            Context context = values.objectValue(10000, Context.class);
            AppUtils.logWithThread(StringDecoder.decode("") + context);
            if (context != null) {
                NativeAdContainer result1 = new NativeAdContainer(context);
                return (T) result1;
            }
        } else if (type == 40056) {
            Context context = values.objectValue(10000, Context.class);
            ViewGroup container = values.objectValue(50013, ViewGroup.class);
            FrameLayout.LayoutParams layoutParams = values
                    .objectValue(50017, FrameLayout.LayoutParams.class);
            List<View> clickableViews = values.objectValue(50018, List.class);
            List<View> customViews = values.objectValue(50019, List.class);
            AppUtils
                    .logWithThread(
                            StringDecoder.decode("") + context + StringDecoder.decode("") + container
                                    + StringDecoder.decode("") + layoutParams + StringDecoder.decode("") +
                                    clickableViews + StringDecoder.decode("") + customViews);
            // Binding happens only when the container under 50013 really is a NativeAdContainer,
            // such as one made by 40055; any other ViewGroup is logged and then ignored.
            if (nativeAd != null && container instanceof NativeAdContainer) {
                nativeAd
                        .bindAdToView(context, (NativeAdContainer) container, layoutParams,
                                      clickableViews, customViews);
            }
        } else if (type == 40057) {
            // Works like 40055 but builds a MediaView, which is the only container type that 40058
            // will bind video into.
            Context context = values.objectValue(10000, Context.class);
            AppUtils.logWithThread(StringDecoder.decode("") + context);
            if (context != null) {
                MediaView result1 = new MediaView(context);
                return (T) result1;
            }
        } else if (type == 40058) {
            ViewGroup container = values.objectValue(50013, ViewGroup.class);
            Object videoParent = values.objectValue(50020, Object.class);
            AppUtils.logWithThread(StringDecoder.decode("") + container + StringDecoder.decode("") + videoParent);
            // Uses a default VideoOption unless the object under 50020 is already a VideoOption;
            // the videoListener bound here is what forwards playback events to caller.
            VideoOption videoOption = new VideoOption.Builder().build();
            if (videoParent instanceof VideoOption) {
                videoOption = (VideoOption) videoParent;
            }
            if (container instanceof MediaView && nativeAd != null) {
                nativeAd.bindMediaView((MediaView) container, videoOption, videoListener);
            }
        } else if (type == 40059) {
            // The CTA views come from key 50021, not from the 50018 key that 40056 reads.
            List<View> clickableViews = values.objectValue(50021, List.class);
            AppUtils.logWithThread(StringDecoder.decode("") + clickableViews);
            if (nativeAd != null) {
                nativeAd.bindCTAViews(clickableViews);
            }
        } else if (type == 40060) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                // Each call registers a new NativeAdListener wrapping this bridge.
                nativeAd.setNativeAdEventListener(new NativeAdListener(this));
            }
        } else if (type == 40009) {
            // Events that arrive before this runs are dropped, because the listeners read caller
            // at the moment each event fires.
            caller = values.objectValue(50009, Bridge.class);
        } else if (type == 40021) {
            int result1 = 0;
            if (nativeAd != null) {
                result1 = nativeAd.getAdPatternType();
            }
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), result1, result1);
        } else if (type == 40015) {
            Map<String, Object> result1 = null;
            if (nativeAd != null) {
                result1 = nativeAd.getExtraInfo();
            }
            LogHelper.logValue("", new StringBuilder(), result1);
            return (T) result1;
        } else if (type == 40061) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                nativeAd.resume();
            }
        } else if (type == 40062) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                nativeAd.pauseVideo();
            }
        } else if (type == 40011) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            // The flag is set before the null check, so destroying twice, or destroying with no
            // ad, still reports destroyed; clearing the reference turns every later getter into
            // its default.
            destroyed = true;
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } else if (type == 40012) {
            boolean result1 = destroyed;
            LogHelper.logValue("", new StringBuilder(), result1);
            return (T) Boolean.valueOf(result1);
        } else if (type == 40063) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                nativeAd.pauseAppDownload();
            }
        } else if (type == 40064) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                nativeAd.resumeAppDownload();
            }
        } else if (type == 40013) {
            // The price is read from the value set under the same key as the type code itself.
            int price = values.intValue(40013);
            AppUtils.logWithThread(StringDecoder.decode("") + price);
            if (nativeAd != null) {
                nativeAd.sendWinNotification(price);
            }
        } else if (type == 40014) {
            // A loss notice is sent only when the params map holds a
            // MediationConstant.BiddingLossReason; AdUtils.getBiddingLossCode maps it to a code,
            // which is sent with a win price of 0 and no extra info.
            Map params = values.objectValue(50010, Map.class);
            LogHelper.logValue("", new StringBuilder(), params);
            if (params != null && nativeAd != null) {
                Object value = params.get(StringDecoder.decode(""));
                if (value instanceof MediationConstant.BiddingLossReason) {
                    MediationConstant.BiddingLossReason reason = (MediationConstant.BiddingLossReason) value;
                    int reasonCode = AdUtils.getBiddingLossCode(reason);
                    int winPrice = 0;
                    nativeAd.sendLossNotification(winPrice, reasonCode, null);
                }
            }
        } else if (type == 40065) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (nativeAd != null) {
                nativeAd.negativeFeedback();
            }
        }
        // Action branches, unknown codes and the no-context cases of 40055 and 40057 all end here.
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
