/*
 * Task that shows a unified interstitial ad on the currently resumed activity when executed;
 * getLimit always reports the same fixed constant.
 */
package app.ads.core;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdWrapper extends BaseTask {
   public final UnifiedInterstitialAD ad;

   public InterstitialAdWrapper(@NotNull UnifiedInterstitialAD ad) {
      super();
      NullChecks.checkParameter(ad, StringCodec.decode(StringDecoder.decode("")));
      this.ad = ad;
   }

   @Override
   public void execute() {
      this.ad.show(CurrentActivityHolder.getResumedActivity());
   }

   @Override
   public int getLimit() {
      return 536871040;
   }
}
