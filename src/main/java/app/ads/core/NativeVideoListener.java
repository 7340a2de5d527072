/*
 * Listens for the video events of a native express ad view and forwards only completion and errors
 * to the bridge's delegate. Every other playback event is ignored. Each forward is skipped while
 * the bridge has no delegate. A completion call sends no argument. An error call sends a value set
 * built from the ad error, so the delegate gets the error details along with a fixed code.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class NativeVideoListener implements NativeExpressMediaListener {
    public final GdtExpressAdBridge bridge;

    public NativeVideoListener(GdtExpressAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        // Logs the view with thread information before notifying the delegate.
        AppUtils.logWithThread(StringDecoder.decode("") + nativeExpressADView);

        Caller delegate = this.bridge.delegate;
        if (delegate != null) {
            delegate.call(60005, null, Void.class);
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
        AppUtils.logWithThread(StringDecoder.decode("") + nativeExpressADView + StringDecoder.decode("") + error);
        if (this.bridge.delegate != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            // The error details and a fixed code are copied into the builder, which is built and
            // sent as the call's argument.
            StringBuilderUtils.addAdError(error, builder, 50006);
            this.bridge.delegate.call(60010, builder.build(), Void.class);
        }
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }
}
