/*
 * Robolectric tests that drive the vector-animation classes directly. Keyframe animations are
 * built from animatable properties, set to a progress, and their value is compared with
 * hand-worked numbers. Value parsers read small JSON texts into points, colors and scaled numbers.
 * Contents are built from shape models on the parent from layer(), and the tests check three
 * things: a stroke gives its color-filter animation to that parent and takes it back, a radial
 * gradient whose two points coincide still draws, and an image layer's loader follows the
 * drawable's callback view.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.airbnb.lottie.LottieDrawable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VectorAnimationTest {
  /**
   * Wraps the text in an okio Buffer as UTF-8 so each parser reads it as a JSON stream.
   */
  static JsonReader json(String text) { return JsonReader.of(new Buffer().writeUtf8(text)); }

  /**
   * Spans frames 0 to 10, so progress p in these tests is frame 10p.
   */
  static LottieComposition composition() {
    LottieComposition c = new LottieComposition();
    c.startFrame = 0f;
    c.endFrame = 10f;
    return c;
  }

  @Test
  public void keyframeAnimationsInterpolateAtProgress() {
    LottieComposition c = composition();
    // Two segments: value 0 to 10 over frames 0 to 5, then value 10 to 30 over frames 5 to 10.
    List<Keyframe<Float>> floats = Arrays.asList(
        new Keyframe<>(c, 0f, 10f, KeyframesParser.LINEAR, 0f, 5f),
        new Keyframe<>(c, 10f, 30f, KeyframesParser.LINEAR, 5f, 10f));
    KeyframeAnimation<Float, Float> size = new FloatAnimatableProperty(floats).createAnimation();
    // Progress 0.25 is frame 2.5, halfway through the first segment: 0 + 10 * 0.5 = 5.
    size.setProgress(0.25f);
    assertEquals(5f, size.getValue(), 1e-4);
    // Progress 0.75 is frame 7.5, halfway through the second segment: 10 + 20 * 0.5 = 20.
    size.setProgress(0.75f);
    assertEquals(20f, size.getValue(), 1e-4);

    KeyframeAnimation<PointF, PointF> position = new PointValueAnimation(Arrays.asList(
        new Keyframe<>(c, new PointF(0f, 0f), new PointF(10f, 20f), KeyframesParser.LINEAR, 0f, 10f))).createAnimation();
    // One keyframe covers the whole range, so each coordinate is halfway: (5, 10).
    position.setProgress(0.5f);
    assertEquals(5f, position.getValue().x, 1e-4);
    assertEquals(10f, position.getValue().y, 1e-4);

    KeyframeAnimation<Integer, Integer> opacity = new AnimatableFloat(Arrays.asList(
        new Keyframe<>(c, 0, 100, KeyframesParser.LINEAR, 0f, 10f))).createAnimation();
    // At 0.3 of the way from 0 to 100 the integer value is exactly 30.
    opacity.setProgress(0.3f);
    assertEquals(30, (int) opacity.getValue());
  }

  @Test
  public void shapeKeyframesBuildTheInterpolatedPath() {
    LottieComposition c = composition();
    // Each shape has one cubic whose control points sit on its end point, so it is a straight
    // segment: open from (0,0) to (10,0), and closed from (0,20) to (30,20).
    ShapeData from = new ShapeData(new PointF(0f, 0f), false, Arrays.asList(
        new CubicCurve(new PointF(0f, 0f), new PointF(10f, 0f), new PointF(10f, 0f))));
    ShapeData to = new ShapeData(new PointF(0f, 20f), true, Arrays.asList(
        new CubicCurve(new PointF(0f, 20f), new PointF(30f, 20f), new PointF(30f, 20f))));
    KeyframeAnimation<ShapeData, android.graphics.Path> shape = new PathAnimatable(Arrays.asList(
        new Keyframe<>(c, from, to, KeyframesParser.LINEAR, 0f, 10f))).createAnimation();
    // Halfway, the start becomes (0,10) and the end (20,10), so the path is a flat line with zero
    // height.
    shape.setProgress(0.5f);
    android.graphics.RectF bounds = new android.graphics.RectF();
    shape.getValue().computeBounds(bounds, true);
    assertEquals(new android.graphics.RectF(0f, 10f, 20f, 10f), bounds);
  }

  @Test
  public void valueParsersReadTheirInput() {
    PointF p = (PointF) PointFParser.INSTANCE.parse(json("[3, 4, 0]"), 2f);
    assertEquals(6f, p.x, 1e-4);
    assertEquals(8f, p.y, 1e-4);
    assertEquals(Color.RED, (int) ColorParser.INSTANCE.parse(json("[1, 0, 0, 1]"), 1f));
    assertEquals(Color.argb(128, 0, 0, 255), (int) ColorParser.INSTANCE.parse(json("[0, 0, 255, 128]"), 1f));
    assertEquals(14f, (Float) ScaleEvaluator.INSTANCE.parse(json("[7, 9]"), 2f), 1e-4);
    assertEquals(3, RoundedScaleEvaluator.INSTANCE.parse(json("2.6"), 1f));
  }

  @Test
  public void aColorOfThreeComponentsIsOpaque() {
    assertEquals(Color.RED, (int) ColorParser.INSTANCE.parse(json("[1, 0, 0]"), 1f));
    assertEquals(Color.BLUE, (int) ColorParser.INSTANCE.parse(json("[0, 0, 255]"), 1f));
  }

  @Test
  public void hiddenKeysLeaveAPropertyWithoutKeyframesAndEndFramesFollow() {
    // the property's key is a hidden string (""), so a named field is skipped and the object is read through
    List<Keyframe<Float>> none = KeyframesParser.parseKeyframes(json("{\"k\": [1, 2], \"a\": {\"x\": 1}}"), composition(), 1f, ScaleEvaluator.INSTANCE);
    assertTrue(none.isEmpty());
    // Wrapped in an ArrayList because setEndFrames removes an entry, which a fixed-size
    // Arrays.asList list would refuse.
    List<Keyframe<Float>> list = new java.util.ArrayList<>(Arrays.asList(
        new Keyframe<>(composition(), 1f, null, KeyframesParser.LINEAR, 0f, null),
        new Keyframe<>(composition(), 4f, null, KeyframesParser.LINEAR, 6f, null)));
    // The first keyframe takes the second's start value 4 and start frame 6 as its end, and the
    // last keyframe is dropped, leaving one.
    KeyframesParser.setEndFrames(list);
    assertEquals(1, list.size());
    assertEquals(6f, list.get(0).endFrame, 1e-4);
    assertEquals(4f, list.get(0).endValue, 1e-4);
  }

  /**
   * A drawing layer built from the default layer model, used as the parent of the contents created
   * below.
   */
  static BaseDrawingLayer layer() {
    return new EmptyBoundsLayer(new LottieDrawable(), LottieLayerParser.defaultLayer(VectorAnimationParseTest.composition()));
  }

  @Test
  public void strokeColorFilterCallbackIsHandedToTheLayerAndTakenBack() {
    BaseDrawingLayer layer = layer();
    // A stroke with a fixed red color, opacity 100, width 2 and no dash entries.
    ShapeStroke model = new ShapeStroke("stroke", null, Collections.<FloatAnimatableProperty>emptyList(),
        new IntegerKeyframeAnimationFactory(Arrays.asList(new Keyframe<>(Color.RED))),
        new AnimatableFloat(Arrays.asList(new Keyframe<>(100))), new FloatAnimatableProperty(Arrays.asList(new Keyframe<>(2f))),
        ShapeStroke.LineCapType.BUTT, ShapeStroke.LineJoinType.MITER, 4f, false);
    ColorFilterLayer stroke = (ColorFilterLayer) model.createLayer(new LottieDrawable(), layer);
    // Counted first so the asserts measure only what the callback adds or removes.
    int before = layer.animations.size();
    // A color-filter callback adds exactly one animation to the parent, and the stroke's color
    // animation stays registered.
    stroke.addValueCallback(AnimationConstants.transparentFilter,
        new KeyframeValueHolder<ColorFilter>(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP)));
    assertEquals(before + 1, layer.animations.size());
    assertTrue(layer.animations.contains(stroke.colorFilterAnimation));
    assertTrue(layer.animations.contains(stroke.colorAnimation));
    // A null callback removes the filter animation again, restoring the count, while the color
    // animation is kept.
    stroke.addValueCallback(AnimationConstants.transparentFilter, null);
    assertEquals(before, layer.animations.size());
    assertTrue(layer.animations.contains(stroke.colorAnimation));
  }

  @Test
  public void radialGradientWhoseEndIsItsStartIsDrawn() {
    // The same point is passed as both start and end, so the gradient's radius is zero.
    PointValueAnimation point = new PointValueAnimation(Arrays.asList(new Keyframe<>(new PointF(5f, 5f))));
    ShapeModel model = new ShapeModel("gradient", GradientType.RADIAL,
        new ShapeKeyframes(Arrays.asList(new Keyframe<>(new GradientStops(new float[] {0f, 1f}, new int[] {Color.RED, Color.BLUE})))),
        new AnimatableFloat(Arrays.asList(new Keyframe<>(100))), point, point,
        new FloatAnimatableProperty(Arrays.asList(new Keyframe<>(2f))),
        ShapeStroke.LineCapType.BUTT, ShapeStroke.LineJoinType.MITER, 4f, Collections.<FloatAnimatableProperty>emptyList(), null, false);
    GradientFillContent content = (GradientFillContent) model.createLayer(new LottieDrawable(), layer());
    // Drawn with an identity matrix and full alpha 255; one cache entry shows a gradient was still
    // built for the zero radius.
    content.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), new Matrix(), 255);
    assertEquals(1, content.radialGradientCache.size());
  }

  @Test
  public void imageLayerTakesAFreshLoaderOnceItsDrawableIsOnAView() {
    LottieComposition c = VectorAnimationParseTest.composition();
    // The bitmap is set in advance, so loading needs no image file.
    LottieImageAsset asset = new LottieImageAsset(1, 1, "img", "img.png", "");
    asset.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    c.images = new HashMap<>();
    c.images.put("img", asset);
    // An image layer model that names the asset "img", with no masks and no matte.
    Layer model = new Layer(Collections.<AnimationLayerFactory>emptyList(), c, "image", 1, Layer.LayerType.IMAGE, -1, "img",
        Collections.<Mask>emptyList(), new AnimatableTransform(), 0, 0, 0, 1f, 0f, 0, 0, null, null,
        Collections.<Keyframe<Float>>emptyList(), Layer.MatteType.NONE, null, false);
    LottieDrawable drawable = new LottieDrawable();
    ImageLayer layer = new ImageLayer(drawable, model);
    // first drawn with a callback that is no view: the loader has no context and no images
    drawable.setCallback(new Drawable.Callback() {
      @Override public void invalidateDrawable(Drawable who) {}
      @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {}
      @Override public void unscheduleDrawable(Drawable who, Runnable what) {}
    });
    // With a callback that is not a View, no bitmap is returned and the manager gets no context.
    assertNull(layer.loadBitmap());
    assertNull(layer.imageAssetManager.context);
    View view = new View(RuntimeEnvironment.getApplication());
    // Once the callback is a View, the next loadBitmap gets a manager with that view's context and
    // returns the preset bitmap instance.
    drawable.setCallback(view);
    assertSame(asset.bitmap, layer.loadBitmap());
    assertSame(view.getContext(), layer.imageAssetManager.context);
  }
}
