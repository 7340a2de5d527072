/*
 * Draws an image layer: loadBitmap finds the asset for the layer model's refId through an
 * ImageAssetManager, decodes it or gets it from a delegate on first use, and hands it to the
 * manager's updateBitmap. getBounds and drawLayer both call loadBitmap, so either may trigger
 * loading. drawLayer draws the bitmap under the parent matrix at its pixel size times
 * Utils.dpScale(), with any color filter set through addValueCallback.
 */
package app.ads.core;

import com.airbnb.lottie.utils.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageLayer extends BaseDrawingLayer {
    /**
     * Reused for each drawn bitmap: its alpha is overwritten every time, but its color filter is
     * set only while a filter animation exists.
     */
    public final Paint bitmapPaint = new XfermodePaint(3);
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    /**
     * Set or cleared only through addValueCallback.
     */
    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    // The image manager and delegate the copy kept on its drawable
    @Nullable
    public ImageAssetManager imageAssetManager;
    @Nullable
    public ImageAssetDelegate imageAssetDelegate;

    public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    /**
     * Returns null with no callback, no asset for refId, a failed decode or open, or a null from
     * the delegate; an empty image folder throws instead.
     */
    @Nullable
    public final Bitmap loadBitmap() {
        String refId = layerModel.refId;
        LottieDrawable drawable = this.lottieDrawable;
        ImageAssetManager assetLoader;
        // Without a callback there is no context to load from.
        if (drawable.getCallback() == null) {
            assetLoader = null;
        } else {
            ImageAssetManager current = this.imageAssetManager;
            if (current != null) {
                Drawable.Callback callback = drawable.getCallback();
                Context context;
                if (callback == null || !(callback instanceof View)) {
                    context = null;
                } else {
                    context = ((View) callback).getContext();
                }
                // drop the cached loader once the drawable is attached to another context
                if (!(context == null && current.context == null || current.context != null && current.context.equals(context))) {
                    this.imageAssetManager = null;
                }
            }
            // Built from the drawable's current callback and image folder, this layer's delegate
            // and the composition's images.
            if (this.imageAssetManager == null) {
                this.imageAssetManager = new ImageAssetManager(drawable.getCallback(), drawable.getImageAssetsFolder(),
                        this.imageAssetDelegate, layerModel.composition.images);
            }
            assetLoader = this.imageAssetManager;
        }

        Bitmap bitmap = null;
        if (assetLoader != null) {
            LottieImageAsset asset = assetLoader.imageAssets.get(refId);
            if (asset != null) {
                Bitmap cached = asset.bitmap;
                // A bitmap already on the asset skips decoding.
                if (cached != null) {
                    bitmap = cached;
                } else {
                    ImageAssetDelegate delegate = assetLoader.delegate;
                    if (delegate == null) {
                        String fileName = asset.fileName;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = true;
                        options.inDensity = 160;
                        // Names that start with the inline-data prefix and contain the second
                        // marker past index 0 are decoded from the name itself; all others are
                        // read from the asset folder.
                        if (fileName.startsWith(StringDecoder.decode(""))
                                && fileName.indexOf(StringDecoder.decode("")) > 0) {
                            // inline image data after the first comma
                            byte[] data;
                            try {
                                data = Base64.decode(fileName.substring(fileName.indexOf(',') + 1), Base64.DEFAULT);
                            } catch (IllegalArgumentException e) {
                                Logger.error(StringDecoder.decode(""), e);
                                return null;
                            }
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        } else {
                            InputStream stream;
                            try {
                                // This is not an IOException, so it escapes the catch below and
                                // propagates out of getBounds or drawLayer.
                                if (TextUtils.isEmpty(assetLoader.imageFolder)) {
                                    throw new IllegalStateException(StringDecoder.decode(""));
                                }
                                // Folder and name are joined directly, so the folder string must
                                // already end with its separator.
                                stream = assetLoader.context.getAssets().open(assetLoader.imageFolder + fileName);
                            } catch (IOException e) {
                                Logger.error(StringDecoder.decode(""), e);
                                return null;
                            }
                            bitmap = Utils.resizeBitmapIfNeeded(BitmapFactory.decodeStream(stream, null, options),
                                    asset.width, asset.height);
                        }
                    } else {
                        bitmap = delegate.decodeBitmap(asset);
                        if (bitmap == null) {
                            return null;
                        }
                    }
                    assetLoader.updateBitmap(refId, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * The base bounds stay when no bitmap loads; otherwise a 100x50 bitmap at scale 2 gives
     * 0,0,200,100 before boundsMatrix maps it.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            float width = Utils.dpScale() * bitmap.getWidth();
            float height = Utils.dpScale() * bitmap.getHeight();
            outBounds.set(0, 0, width, height);
            boundsMatrix.mapRect(outBounds);
        }
    }

    /**
     * save and restore keep the parent matrix out of later drawing; the target size is truncated,
     * so a 101 px width at scale 1.5 gives 151.
     */
    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = Utils.dpScale();
        bitmapPaint.setAlpha(parentAlpha);

        if (colorFilterAnimation != null) {
            bitmapPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        canvas.save();
        canvas.concat(parentMatrix);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        dstRect.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        canvas.restore();
    }

    /**
     * Only transparentFilter is handled here: a null callback removes the filter animation,
     * otherwise the callback is wrapped in a static animation.
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        super.addValueCallback(property, callback);

        if (property == AnimationConstants.transparentFilter) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<ColorFilter>) callback, null);
            }
        }
    }
}
