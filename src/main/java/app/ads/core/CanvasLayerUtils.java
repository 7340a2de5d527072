package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Paint;
import com.airbnb.lottie.utils.Utils;
import java.io.Closeable;

/** The copy's drawing and I/O helpers, over the animation library's utilities. */
public class CanvasLayerUtils {
  public static float getScale() { return Utils.dpScale(); }

  public static void closeQuietly(Closeable closeable) { Utils.closeQuietly(closeable); }

  public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) { return Utils.resizeBitmapIfNeeded(bitmap, width, height); }

  public static void saveLayer(Canvas canvas, RectF rect, Paint paint, int flag) { Utils.saveLayerCompat(canvas, rect, paint, flag); }
}
