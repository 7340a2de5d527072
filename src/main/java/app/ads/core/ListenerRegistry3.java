/*
 * Synchronized append-only list of listeners; getListeners returns the backing list itself, not a
 * copy, so later additions appear in it.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry3 {
   public final List<Listener> listeners = new ArrayList<>();

   @NonNull
   public synchronized List<Listener> getListeners() {
      return this.listeners;
   }

   public synchronized void addListener(@NonNull Listener listener) {
      this.listeners.add(listener);
   }
}
