/*
 * Wraps a GDT unified native ad loader behind the mediation Bridge interface and answers
 * integer-coded calls. Call 40036 builds the NativeUnifiedAD from a context and position id taken
 * from the value set. Calls 40019 and 40020 pass a positive integer from a map onto that instance
 * as the maximum or minimum video duration. Call 40037 stores the callback bridge and starts
 * loading the requested number of ads. The listener sends results back through that callback:
 * loaded ads go out with code 60000 and a failure goes out with code 60001. Call 40036 has to come
 * first, because the other calls do nothing while the ad instance is still null.
 */
package app.ads.core;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtUnifiedAdLoaderBridge implements Bridge {

    public NativeUnifiedAD adInstance;
    public Bridge callback;
    /**
     * Reports results only once a callback has been stored by call 40037, so events that arrive
     * before that are logged and then dropped.
     */
    public final NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            AppUtils.logWithThread(new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(list)
                    .append(StringDecoder.decode(""))
                    .append(list != null ? list.size() : 0)
                    .toString());
            if (callback != null) {
                // A null list sends nothing to the callback, not even an empty result.
                if (list != null) {
                    MediationValueSetBuilder builder = MediationValueSetBuilder.create();
                    // Each loaded ad is wrapped in its own GdtUnifiedAdBridge, so three loaded ads
                    // become a list of three bridges in the same order.
                    List<GdtUnifiedAdBridge> adSources = new ArrayList<>(list.size());
                    for (NativeUnifiedADData nativeUnifiedADData : list) {
                        adSources.add(new GdtUnifiedAdBridge(nativeUnifiedADData));
                    }
                    builder.add(50015, adSources);
                    callback.call(60000, builder.build(), null);
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            AppUtils.logWithThread(StringDecoder.decode("") + adError);
            if (callback != null) {
                MediationValueSetBuilder builder = MediationValueSetBuilder.create();
                // The helper writes the error details into the builder under key 50006 before the
                // failure call is made.
                StringBuilderUtils.addAdError(adError, builder, 50006);
                callback.call(60001, builder.build(), null);
            }
        }
    };

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        Map map;
        if (type == 40036) {
            String posId = valueSet.objectValue(50000, String.class);
            Context context = valueSet.objectValue(10000, Context.class);
            AppUtils.logWithThread(StringDecoder.decode("") + context + StringDecoder.decode("") + posId);
            this.adInstance = new NativeUnifiedAD(context, posId, this.adListener);
            // The class and context are recorded with AsyncExecutor unless the current thread's
            // name equals the decoded string.
            if (!Thread.currentThread().getName().equals(StringDecoder.decode(""))) {
                AsyncExecutor.record(GdtUnifiedAdLoaderBridge.class.getName(), context);
            }
        } else if (type == 40019) {
            map = valueSet.objectValue(50010, Map.class);
            StringBuilderUtils.logMap("", new StringBuilder(), map);
            if (map != null) {
                Object obj = map.get(StringDecoder.decode(""));
                if (obj instanceof Integer) {
                    int intValue = ((Integer) obj).intValue();
                    // Only a positive Integer is applied. A missing map, a value that isn't an
                    // Integer, or a value of 0 or less is ignored, while a value of 30 becomes
                    // setMaxVideoDuration(30).
                    if (intValue > 0) {
                        NativeUnifiedAD nativeUnifiedAD = this.adInstance;
                        if (nativeUnifiedAD != null) {
                            nativeUnifiedAD.setMaxVideoDuration(intValue);
                        }
                    }
                }
            }
        } else if (type == 40020) {
            map = valueSet.objectValue(50010, Map.class);
            StringBuilderUtils.logMap("", new StringBuilder(), map);
            if (map != null) {
                Object obj = map.get(StringDecoder.decode(""));
                if (obj instanceof Integer) {
                    int intValue = ((Integer) obj).intValue();
                    // Uses the same rules as the maximum duration, but calls setMinVideoDuration.
                    if (intValue > 0) {
                        NativeUnifiedAD nativeUnifiedAD = this.adInstance;
                        if (nativeUnifiedAD != null) {
                            nativeUnifiedAD.setMinVideoDuration(intValue);
                        }
                    }
                }
            }
        } else if (type == 40037) {
            Bridge bridge = valueSet.objectValue(10004, Bridge.class);
            int intValue = valueSet.intValue(10013);
            StringBuilderUtils.logBridge("", new StringBuilder(), bridge);
            // When no ad instance exists, the new callback is not stored and no load starts. Any
            // callback stored earlier stays in place.
            if (this.adInstance != null) {
                this.callback = bridge;
                this.adInstance.loadData(intValue);
            }
        }
        // Returns null for every call type, whatever return type is asked for.
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
