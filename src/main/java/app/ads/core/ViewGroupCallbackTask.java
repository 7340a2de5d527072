/*
 * Runnable that passes a stored container view to a SlotLoader's onLoaded callback when it runs,
 * whenever the caller schedules it.
 */
package app.ads.core;

import android.view.ViewGroup;

public class ViewGroupCallbackTask implements Runnable {
   public final SlotLoader callback;
   public final ViewGroup container;

   @Override
   public void run() {
      callback.onLoaded(container);
   }

   public ViewGroupCallbackTask(SlotLoader callback, ViewGroup container) {
      this.callback = callback;
      this.container = container;
   }

}
