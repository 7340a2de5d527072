/*
 * Contract for transforming a Glide Resource to a target width and height using a Context; it also
 * extends Key.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Transformation<T> extends Key {
    @NonNull
    Resource<T> applyTransform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height);
}
