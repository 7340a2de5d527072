package app.ads.core;

public class AdVideoClearTask implements Runnable {

   public final NativeAdLoader.NativeAdWrapper adHolder;

   @Override
    public void run() {
      if (adHolder.ksNativeAd != null) {
         adHolder.ksNativeAd.setVideoPlayListener(null);
         adHolder.ksNativeAd = null;
      }
   }

   public AdVideoClearTask(NativeAdLoader.NativeAdWrapper adHolder) {
      this.adHolder = adHolder;
   }


}
