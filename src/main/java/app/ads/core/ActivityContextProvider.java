/*
 * Contract for objects that can supply the current Activity and the application Context.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

public interface ActivityContextProvider {
  Activity getActivity();

  Context getApplicationContext();
}
