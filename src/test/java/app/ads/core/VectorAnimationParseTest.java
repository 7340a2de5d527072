/*
 * Runs the parsers of a Lottie-style animation copy on small JSON inputs and checks what they
 * feed. This covers transform matrices, rectangle and ellipse paths, layer in/out keyframes,
 * composition bounds, and the loader's failure and cache handling. composition() gives each test a
 * 10-frame, 10 fps, 100 by 100 composition. json wraps text in the copy's JsonReader over an okio
 * Buffer, and map applies a Matrix to one point. Parsed coordinates are scaled by Utils.dpScale,
 * so the expected values are multiplied by s.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.utils.Utils;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The copy's parsers feeding its transforms, outlines and loader. Its JSON keys are hidden (""), so the inputs name their
 * fields "" and reach the first field each parser reads, or a static value. */
@RunWith(RobolectricTestRunner.class)
public class VectorAnimationParseTest {
  static JsonReader json(String text) { return JsonReader.of(new Buffer().writeUtf8(text)); }

  /**
   * Frames 0 to 10 at 10 fps make one second; a layer without its own out point runs to frame 10.
   */
  static LottieComposition composition() {
    LottieComposition c = new LottieComposition();
    c.startFrame = 0f;
    c.endFrame = 10f;
    c.frameRate = 10f;
    c.bounds = new android.graphics.Rect(0, 0, 100, 100);
    return c;
  }

  /**
   * mapPoints rewrites the array in place, so the same array comes back holding the mapped point.
   */
  static float[] map(Matrix matrix, float x, float y) {
    float[] point = {x, y};
    matrix.mapPoints(point);
    return point;
  }

  @Test
  public void transformMatrixIsBuiltFromParsedValues() {
    LottieComposition c = composition();
    // the transform parser's first field is the anchor point, an animatable holding a static point
    AnimatableTransform parsed = TransformParser.parse(json("{\"\": {\"\": [5, 7]}}"), c);
    assertNotNull(parsed.anchorPoint);
    assertNull(parsed.position);
    float s = Utils.dpScale();
    // With only an anchor point, the matrix moves the anchor to the origin, so (5s, 7s) maps to
    // (0, 0).
    float[] anchor = map(new TransformKeyframeAnimation(parsed).getMatrix(), 5f * s, 7f * s);
    assertEquals(0f, anchor[0], 1e-4);
    assertEquals(0f, anchor[1], 1e-4);

    AnimatableTransform transform = new AnimatableTransform(parsed.anchorPoint,
        PathValueParser.parsePosition(json("{\"\": [10, 20]}"), c), null,
        LossReasonMapper.parseFloat(json("{\"\": 90}"), c, false), null, null, null, null, null);
    TransformKeyframeAnimation animation = new TransformKeyframeAnimation(transform);
    // translate to the position, rotate 90 degrees, then move the anchor to the origin
    float[] p = map(animation.getMatrix(), 5f * s + 1f, 7f * s);
    // Tracing it: (5s+1, 7s) minus the anchor is (1, 0), rotating by 90 degrees gives (0, 1), and
    // adding the position (10s, 20s) gives (10s, 20s+1).
    assertEquals(10f * s, p[0], 1e-4);
    assertEquals(20f * s + 1f, p[1], 1e-4);
    // a repeater's copy n takes the position n times and the rotation n times about the anchor
    float[] copy = map(animation.getMatrixForRepeater(2f), 5f * s, 7f * s);
    // A rotation about the anchor leaves the anchor where it is, so only twice the position moves
    // it: (5s, 7s) plus (20s, 40s) gives (25s, 47s).
    assertEquals(25f * s, copy[0], 1e-4);
    assertEquals(47f * s, copy[1], 1e-4);
  }

  @Test
  public void rectangleOutlineIsBuiltFromParsedValues() {
    LottieComposition c = composition();
    BaseDrawingLayer layer = new EmptyBoundsLayer(new LottieDrawable(), LottieLayerParser.defaultLayer(c));
    // Centred on the position (10, 20) with size 40 by 20, the rectangle spans x from 10-20 to
    // 10+20 and y from 20-10 to 20+10, all times s; the third value, 0, keeps the corners square.
    RectangleShape rect = new RectangleShape("box", PathValueParser.parsePosition(json("{\"\": [10, 20]}"), c),
        LossReasonMapper.parsePoint(json("{\"\": [40, 20]}"), c), LossReasonMapper.parseScaledFloat(json("{\"\": 0}"), c), false);
    Content content = rect.createLayer(new LottieDrawable(), layer);
    Path path = ((PathContent) content).getPath();
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    float s = Utils.dpScale();
    assertEquals(new RectF(-10f * s, 10f * s, 30f * s, 30f * s), bounds);
    // the three animations were handed to the layer
    assertEquals(3, layer.animations.size());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void ellipseOutlineIsSizedBySizeAndPlacedAtPosition() {
    LottieComposition c = composition();
    BaseDrawingLayer layer = new EmptyBoundsLayer(new LottieDrawable(), LottieLayerParser.defaultLayer(c));
    EllipseShape ellipse = new EllipseShape("ellipse", LossReasonMapper.parsePoint(json("{\"\": [10, 20]}"), c),
        LossReasonMapper.parsePoint(json("{\"\": [40, 20]}"), c), false, false);
    Path path = new EllipseContent(new LottieDrawable(), layer, ellipse).getPath();
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    float s = Utils.dpScale();
    // The same centre (10, 20) and size 40 by 20 as the rectangle give the same bounds, from
    // (-10s, 10s) to (30s, 30s).
    assertEquals(new RectF(-10f * s, 10f * s, 30f * s, 30f * s), bounds);
  }

  @Test
  public void layerParserComputesInOutKeyframes() {
    LottieComposition c = composition();
    // With no fields given, the layer takes its default values and gets its in/out frames from the
    // composition.
    Layer layer = LottieLayerParser.parse(json("{}"), c);
    assertEquals("", layer.name);
    assertEquals(Layer.MatteType.NONE, layer.matteType);
    // visible from frame 0 to the composition's end, then off
    assertEquals(2, layer.inOutKeyframes.size());
    assertEquals(1f, layer.inOutKeyframes.get(0).startValue, 1e-4);
    assertEquals(10f, layer.inOutKeyframes.get(0).endFrame, 1e-4);
    assertEquals(0f, layer.inOutKeyframes.get(1).startValue, 1e-4);
  }

  @Test
  public void layerIsShownOnlyWhileItsInOutKeyframesSayOn() {
    LottieComposition c = composition();
    // On (value 1) from frame 0 to 5 and off (value 0) from frame 5 onward; over the composition's
    // 10 frames, progress 0.75 is frame 7.5 and 0.2 is frame 2.
    List<Keyframe<Float>> inOut = new ArrayList<>(Arrays.asList(
        new Keyframe<>(c, 1f, 1f, null, 0f, 5f),
        new Keyframe<>(c, 0f, 0f, null, 5f, Float.MAX_VALUE)));
    Layer model = new Layer(Collections.<AnimationLayerFactory>emptyList(), c, "layer", 1, Layer.LayerType.NULL, -1, null,
        Collections.<Mask>emptyList(), new AnimatableTransform(), 0, 0, 0, 1f, 0f, 0, 0, null, null, inOut,
        Layer.MatteType.NONE, null, false);
    BaseDrawingLayer layer = new EmptyBoundsLayer(new LottieDrawable(), model);
    // At progress 0 the layer falls in the "on" keyframe, so complete starts true.
    assertTrue(layer.complete);
    layer.progressAnimation.setProgress(0.75f);
    assertFalse(layer.complete);
    layer.progressAnimation.setProgress(0.2f);
    assertTrue(layer.complete);
  }

  @Test
  public void compositionParserReadsTheFirstRootField() {
    // The root's first field is read as the width, so 300 becomes 300 times the dp scale, cast to
    // int; no layers are given, so the layer list stays empty.
    LottieResult<LottieComposition> result = CompositionLoader.fromJsonReader(json("{\"\": 300}"), null, true);
    assertNull(result.error);
    assertEquals((int) (300 * Utils.dpScale()), result.value.bounds.width());
    assertTrue(result.value.layers.isEmpty());
  }

  @Test
  public void malformedJsonTakesTheLoadersFailurePath() throws Exception {
    // The array is never closed, so parsing fails: the result carries the error and nothing is
    // cached under "broken".
    LottieResult<LottieComposition> sync = CompositionLoader.fromJsonReader(json("{\"\": [1, 2"), "broken", true);
    assertNull(sync.value);
    assertNotNull(sync.error);
    assertNull(ResourceCache.INSTANCE.cache.get("broken"));

    AsyncResult<LottieComposition> task =
        CompositionLoader.fromStream(new ByteArrayInputStream("not json at all".getBytes("UTF-8")), "stream");
    // fromStream registers the running task in the loader's cache under its key at once, before
    // the worker finishes.
    assertTrue(CompositionLoader.cache.containsKey("stream"));
    final List<Throwable> failures = new ArrayList<>();
    final List<LottieComposition> successes = new ArrayList<>();
    task.addFailureListener(new ResultCallback<Throwable>() {
      @Override
      public void onResult(Throwable result) { failures.add(result); }
    });
    task.addSuccessListener(new ResultCallback<LottieComposition>() {
      @Override
      public void onResult(LottieComposition result) { successes.add(result); }
    });
    // the worker sets the result, then posts its dispatch to the main thread: wait for both
    for (int i = 0; i < 500 && (failures.isEmpty() || CompositionLoader.cache.containsKey("stream")); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(failures.isEmpty());
    // Listeners receive the very Throwable stored in the task's result, which assertSame checks by
    // identity.
    assertSame(task.result.error, failures.get(0));
    assertTrue(successes.isEmpty());
    // Once the failure has been dispatched, the task has left the loader's cache and no
    // composition was stored in ResourceCache.
    assertFalse(CompositionLoader.cache.containsKey("stream"));
    assertNull(ResourceCache.INSTANCE.cache.get("stream"));
  }
}
