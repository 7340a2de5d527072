package app.ads.core;

import android.view.ViewGroup;

public class ViewGroupCallbackTask implements Runnable {
   public final SlotLoader.Callback callback;
   public final ViewGroup container;

   @Override
   public void run() {
      callback.onLoaded(container);
   }

   public ViewGroupCallbackTask(SlotLoader.Callback callback, ViewGroup container) {
      this.callback = callback;
      this.container = container;
   }

}
