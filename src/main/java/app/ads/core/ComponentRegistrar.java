/*
 * Deprecated contract that receives a Context and a ComponentRegistry to register components into.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface ComponentRegistrar {
   void registerComponents(@NonNull Context context, @NonNull ComponentRegistry registry);
}
