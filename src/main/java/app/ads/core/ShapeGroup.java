/*
 * Holds a named, possibly hidden list of shape items. Creating a layer builds a ContentGroup from
 * this group for the given drawable and parent layer.
 */
package app.ads.core;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** A group shape item: named shape items drawn together. */
public class ShapeGroup implements AnimationLayerFactory {
  public final String name;
  public final List<AnimationLayerFactory> items;
  public final boolean hidden;

  public ShapeGroup(String name, List<AnimationLayerFactory> items, boolean hidden) {
    this.name = name;
    this.items = items;
    this.hidden = hidden;
  }

  @Override
  public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    return new ContentGroup(drawable, layer, this);
  }
}
