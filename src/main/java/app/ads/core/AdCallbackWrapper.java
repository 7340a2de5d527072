/*
 * Wraps a DialogManager.Callback2 so that the registry's entry under key stays in step with an
 * ad's lifecycle before each event goes on to the optional delegate. An error or a show removes
 * the entry. A load sets the entry's status to 2 and stores the ad. Finish and click events pass
 * straight through. A null delegate only drops the forwarding; the registry updates still happen.
 */
package app.ads.core;

public class AdCallbackWrapper implements DialogManager.Callback2 {
   public final DialogManager.Callback2 delegate;
   public final String key;
   public final DialogManager registry;

   public AdCallbackWrapper(DialogManager registry, String key, DialogManager.Callback2 delegate) {
      this.registry = registry;
      this.key = key;
      this.delegate = delegate;
   }

   @Override
   public void onError(String message) {
      this.registry.entries.remove(this.key);
      DialogManager.Callback2 callback = this.delegate;
      if (callback != null) {
         callback.onError(message);
      }
   }

   @Override
   public void onFinished(boolean finished) {
      DialogManager.Callback2 callback = this.delegate;
      if (callback != null) {
         callback.onFinished(finished);
      }
   }

   @Override
   public void onLoaded(AdBase ad) {
      // If no entry exists under key, for example after an earlier error or show removed it, only
      // the delegate is told.
      DialogManager.DialogEntry entry = this.registry.entries.get(this.key);
      if (entry != null) {
         entry.status = 2;
         entry.dialog = ad;
      }

      DialogManager.Callback2 callback = this.delegate;
      if (callback != null) {
         callback.onLoaded(ad);
      }
   }

   @Override
   public void onShow() {
      this.registry.entries.remove(this.key);
      DialogManager.Callback2 callback = this.delegate;
      if (callback != null) {
         callback.onShow();
      }
   }

   @Override
   public void onClick() {
      DialogManager.Callback2 callback = this.delegate;
      if (callback != null) {
         callback.onClick();
      }
   }
}
