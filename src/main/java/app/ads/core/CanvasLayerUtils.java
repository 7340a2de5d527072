package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Paint;
import android.graphics.Path;
import com.airbnb.lottie.utils.Utils;
import java.io.Closeable;

/** The copy's drawing and I/O helpers, over the animation library's utilities. */
public class CanvasLayerUtils {
  public static float getScale() { return Utils.dpScale(); }

  public static void closeQuietly(Closeable closeable) { Utils.closeQuietly(closeable); }

  public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) { return Utils.resizeBitmapIfNeeded(bitmap, width, height); }

  public static void saveLayer(Canvas canvas, RectF rect, Paint paint, int flag) { Utils.saveLayerCompat(canvas, rect, paint, flag); }

  /** Cuts a path down to the part a trim-path content keeps (start, end and offset). */
  public static void applyLayer(Path path, ShapeLayer trimPath) {
    if (trimPath == null || trimPath.hidden) return;
    Utils.applyTrimPathIfNeeded(path, trimPath.positionAnimation.getValue() / 100f, trimPath.sizeAnimation.getValue() / 100f,
        trimPath.rotationAnimation.getValue() / 360f);
  }
}
