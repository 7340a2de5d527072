/*
 * Static bitmap transforms that each build a Matrix or a BitmapShader and hand it to draw, which
 * paints the input into a bitmap taken from the pool at the output size.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class BitmapTransforms {
    public static Bitmap centerCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) return inBitmap;
        // The larger ratio makes the image cover the whole target, and the overflow is cropped:
        // 200x100 into 100x100 gives scale 1 and an x shift of (100 - 200) * 0.5 + 0.5 = -49.5,
        // cast to -49, which centres the crop.
        float scale = Math.max((float) width / inBitmap.getWidth(), (float) height / inBitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((int) ((width - inBitmap.getWidth() * scale) * 0.5f + 0.5f),
                (int) ((height - inBitmap.getHeight() * scale) * 0.5f + 0.5f));
        return draw(pool, inBitmap, width, height, m, null);
    }

    /** Scales the bitmap down (never up) to fit inside width x height. */
    public static Bitmap centerTransform(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        // Unlike centerCrop, the output takes the scaled image's size rather than the target's:
        // 400x200 into 100x100 gives scale 0.25 and a 100x50 result, and the max with 1 keeps a
        // tiny result at least one pixel wide.
        if (inBitmap.getWidth() <= width && inBitmap.getHeight() <= height) return inBitmap;
        float scale = Math.min((float) width / inBitmap.getWidth(), (float) height / inBitmap.getHeight());
        int w = Math.max(1, Math.round(inBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(inBitmap.getHeight() * scale));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        return draw(pool, inBitmap, w, h, m, null);
    }

    public static Bitmap circleCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        // The circle's diameter is the shorter target side; the shader's matrix scales and centres
        // the image to cover that square, and clamped edges fill any gap.
        int size = Math.min(width, height);
        float scale = Math.max((float) size / inBitmap.getWidth(), (float) size / inBitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((size - inBitmap.getWidth() * scale) / 2f, (size - inBitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(m);
        return draw(pool, inBitmap, size, size, null, shader);
    }

    static Bitmap draw(BitmapPool pool, Bitmap in, int width, int height, Matrix matrix, BitmapShader shader) {
        Bitmap.Config config = in.getConfig() != null ? in.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(shader != null || in.hasAlpha());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (shader != null) {
            paint.setShader(shader);
            canvas.drawOval(new RectF(0, 0, width, height), paint);
        } else {
            canvas.drawBitmap(in, matrix, paint);
        }
        canvas.setBitmap(null);
        return result;
    }
}
