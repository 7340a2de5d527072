/*
 * Puts a loaded splash ad's view into a container and records the display twice: once through
 * SlotValidator and once as a stored count keyed by the slot prefix, slot id and index.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CsjSplashAdView extends ViewGroupApplier {
   @Nullable
   public final CSJSplashAd splashAd;
   @NotNull
   public final String slotId;
   public final int index;

   public CsjSplashAdView(@Nullable CSJSplashAd splashAd, @NotNull String slotId, int index) {
      super();
      NullChecks.checkParameter(slotId, StringCodec.decode(StringDecoder.decode("")));
      this.splashAd = splashAd;
      this.slotId = slotId;
      this.index = index;
   }

   @Override
   public void apply(@Nullable final ViewGroup container) {
      // Nothing happens without an ad or a container.
      if (this.splashAd != null && container != null) {
         AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
         container.removeAllViews();
         final View splashView = this.splashAd.getSplashView();
         NullChecks.checkValue(splashView, StringCodec.decode(StringDecoder.decode("")));
         // The container is already cleared here, so a view attached elsewhere leaves it empty and
         // nothing is counted.
         if (splashView.getParent() != null) {
            return;
         }

         container.addView(splashView);
         SlotValidator.incrementCount(this.slotId, this.index);
         // Bump the stored display count for this slot and index.
         StringBuilder keyBuilder = new StringBuilder();
         StringBuilderUtils.appendText(keyBuilder, SlotValidator.dailyCountKeyPrefix, "");
         StringBuilderUtils.appendText(keyBuilder, this.slotId, "");
         // Key and lookup are built the same way, so the stored count for this slot and index
         // rises by one, starting from 0 when absent.
         String key = keyBuilder.append(this.index).toString();
         StringBuilder lookupBuilder = new StringBuilder();
         StringBuilderUtils.appendText(lookupBuilder, SlotValidator.dailyCountKeyPrefix, "");
         StringBuilderUtils.appendText(lookupBuilder, this.slotId, "");
         PrefsStore.putInt2(key, PrefsStore.getInt2(lookupBuilder.append(this.index).toString(), 0) + 1);
      }

   }
}
