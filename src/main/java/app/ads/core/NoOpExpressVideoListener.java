/*
 * Implements every GDT express-ad video callback with an empty body, so registering it drops all
 * video events, including errors. The adapter passed to the constructor is not stored.
 */
package app.ads.core;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class NoOpExpressVideoListener implements NativeExpressMediaListener {

    /**
     * The adapter argument is accepted only to fit the caller's signature and is not kept.
     */
    public NoOpExpressVideoListener(NativeAdBridge4 adapter) {
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long videoDuration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }
}
