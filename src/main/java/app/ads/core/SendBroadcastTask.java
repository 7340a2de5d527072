/*
 * Shared Runnable that sends one broadcast Intent, carrying a single boolean extra set to true,
 * through the application held by AppContext.Holder.
 */
package app.ads.core;

import android.content.Intent;

public final class SendBroadcastTask implements Runnable {
   public static final SendBroadcastTask INSTANCE = new SendBroadcastTask();

   @Override
   public final void run() {
      Intent intent = new Intent(StringCodec.decode(""));
      intent.putExtra(StringCodec.decode(""), true);
      AppContext.Holder.instance.application.sendBroadcast(intent);
   }
}
