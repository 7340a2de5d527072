/*
 * Runnable that clears the video play listener on a holder's native ad and then drops the holder's
 * ad reference.
 */
package app.ads.core;

public class AdVideoClearTask implements Runnable {

   public final NativeAdHolder adHolder;

   @Override
    public void run() {
      if (adHolder.ksNativeAd != null) {
         adHolder.ksNativeAd.setVideoPlayListener(null);
         adHolder.ksNativeAd = null;
      }
   }

   public AdVideoClearTask(NativeAdHolder adHolder) {
      this.adHolder = adHolder;
   }


}
