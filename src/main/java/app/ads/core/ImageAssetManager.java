/*
 * Keeps a map of image assets keyed by id and lets callers replace the bitmap of one asset under a
 * single global lock. The constructor normalizes the image folder. It adopts the given asset map
 * and delegate only when the callback is a View; otherwise it logs, leaves the context null and
 * falls back to a new empty map.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
  /**
   * Static, so bitmap updates from every instance run one at a time on the same monitor.
   */
  public static final Object LOCK = new Object();
  public final Context context;
  public final Map<String, LottieImageAsset> imageAssets;
  public String imageFolder;
  @Nullable
  public ImageAssetDelegate delegate = null;

  public ImageAssetManager(Drawable.Callback callback, String imageFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
    this.imageFolder = imageFolder;
    String folder = this.imageFolder;
    if (!TextUtils.isEmpty(folder)) {
      folder = this.imageFolder;
      if (folder.charAt(folder.length() - 1) != 47) {
        StringBuilder builder = new StringBuilder();
        builder.append(this.imageFolder);
        builder.append("");
        this.imageFolder = builder.toString();
      }
    }

    if (callback instanceof View) {
      this.context = ((View)callback).getContext();
      this.imageAssets = imageAssets;
      this.delegate = delegate;
    } else {
      Logger.info(StringDecoder.decode(""));
      this.context = null;
      this.imageAssets = new HashMap<>();
    }
  }

  public final Bitmap updateBitmap(String id, @Nullable Bitmap bitmap) {
    synchronized (LOCK) {
      // Throws NullPointerException when id is not in the map; with a non-View callback the map is
      // empty, so every call ends that way.
      this.imageAssets.get(id).bitmap = bitmap;
      return bitmap;
    }
  }
}
