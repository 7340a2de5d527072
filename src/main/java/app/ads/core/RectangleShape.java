/*
 * Holds a rectangle's animated position, size and corner radius plus a hidden flag, and creates a
 * RectanglePathContent from them for a given drawable and layer.
 */
package app.ads.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements AnimationLayerFactory {
  public final String name;
  public final KeyframeProvider<PointF, PointF> position;
  public final PointValueAnimation size;
  public final FloatAnimatableProperty cornerRadius;
  public final boolean hidden;

  public RectangleShape(
      String name,
      KeyframeProvider<PointF, PointF> position,
      PointValueAnimation size,
      FloatAnimatableProperty cornerRadius,
      boolean hidden) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.hidden = hidden;
  }


  /**
   * Each call creates a separate content object.
   */
  @Override public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    return new RectanglePathContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    return StringDecoder.decode("") + position + StringDecoder.decode("") + size + "}";
  }
}
