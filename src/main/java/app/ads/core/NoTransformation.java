package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A transformation that returns the given resource unchanged.
 *
 * @param <T> The type of {@link Resource} that this transformation is designed to transform.
 */
public final class NoTransformation<T> implements Transformation<T> {
  public static final Transformation<?> INSTANCE = new NoTransformation<>();

  @NonNull
  @Override
  public Resource<T> applyTransform(@NonNull Context context, @NonNull Resource<T> resource,
                                    int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
