/*
 * Decides how an unlock request is served. If the server config allows the feature, the callback
 * fires at once; otherwise unlock mode 1 hands the callback to AdLoader3 to show an ad.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;

import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;

public class UnlockDialog extends Dialog {
   protected UnlockDialog() {
      super(null);
   }

   public static void show(Context context, UnlockCallback callback, String source) {
      if (ServerConfigManager.isFeatureAllowed()) {
         callback.onUnlocked();
         return;
      }

      ServerCommonConfig config = ServerConfigManager.config;
      // Without a config the ad is shown; any other mode than 1 refuses the unlock.
      if ((config == null ? 1 : config.showForUnlockMode()) != 1) {
         // In any other mode the callback is never called; a gate message is sent and a long toast
         // shown instead.
         AdGate.Gate.trySend(StringDecoder.decode(""));
         ToastUtils.showLongToast(StringDecoder.decode(""));
      } else {
         AdLoader3.showAd(context, callback, source);
      }
   }

   public interface UnlockCallback {
      void onUnlocked();
   }
}
