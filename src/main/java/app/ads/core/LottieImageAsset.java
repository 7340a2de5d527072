package app.ads.core;

import android.graphics.Bitmap;

/** An image the animation names: its size, id, file and folder, and the bitmap once loaded. */
public class LottieImageAsset {
  public final int width;
  public final int height;
  public final String id;
  public final String fileName;
  public final String dirName;
  public Bitmap bitmap;

  public LottieImageAsset(int width, int height, String id, String fileName, String dirName) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.fileName = fileName;
    this.dirName = dirName;
  }
}
