package app.ads.core;

import com.airbnb.lottie.LottieDrawable;

/** A repeater shape item: how many copies of the contents before it, their offset and the transform between copies. */
public class ShapeRepeater implements AnimationLayerFactory {
  public final String name;
  public final FloatAnimatableProperty copies;
  public final FloatAnimatableProperty offset;
  public final AnimatableTransform transform;
  public final boolean hidden;

  public ShapeRepeater(String name, FloatAnimatableProperty copies, FloatAnimatableProperty offset,
      AnimatableTransform transform, boolean hidden) {
    this.name = name;
    this.copies = copies;
    this.offset = offset;
    this.transform = transform;
    this.hidden = hidden;
  }

  @Override
  public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    return new RepeaterContent(drawable, layer, this);
  }
}
