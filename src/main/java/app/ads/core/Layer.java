/*
 * Stores one parsed animation layer as final fields. LottieLayerParser fills it from JSON or
 * builds a default root layer. inOutKeyframes carry the layer's visibility as 0 or 1 values over
 * frame windows that are already divided by timeStretch.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import java.util.List;

/** The parsed model of one animation layer: its contents, masks, transform, timing and, by type, solid or text data. */
public class Layer {
  /**
   * The constant order must match the numeric layer types: the parser indexes values() by code, so
   * 4 gives SHAPE, and 6 or higher gives UNKNOWN.
   */
  public enum LayerType { PRE_COMP, SOLID, IMAGE, NULL, SHAPE, TEXT, UNKNOWN }

  /**
   * Also indexed by ordinal, from the numeric matte field.
   */
  public enum MatteType { NONE, ADD, INVERT, UNKNOWN }

  public final List<AnimationLayerFactory> shapes;
  public final LottieComposition composition;
  public final String name;
  public final long id;
  public final LayerType layerType;
  /**
   * -1 means no parent; the parser uses this as the default.
   */
  public final long parentId;
  @Nullable public final String refId;
  public final List<Mask> masks;
  public final AnimatableTransform transform;
  /**
   * Solid and pre-comp sizes are stored already multiplied by Utils.dpScale().
   */
  public final int solidWidth;
  public final int solidHeight;
  public final int solidColor;
  public final float timeStretch;
  public final float startFrame;
  public final int preCompWidth;
  public final int preCompHeight;
  @Nullable public final SizeAnimator text;
  @Nullable public final ChannelSet textProperties;
  public final List<Keyframe<Float>> inOutKeyframes;
  public final MatteType matteType;
  @Nullable public final AnimatableValue timeRemap;
  public final boolean hidden;

  public Layer(List<AnimationLayerFactory> shapes, LottieComposition composition, String name, long id, LayerType layerType,
      long parentId, @Nullable String refId, List<Mask> masks, AnimatableTransform transform, int solidWidth, int solidHeight,
      int solidColor, float timeStretch, float startFrame, int preCompWidth, int preCompHeight, @Nullable SizeAnimator text,
      @Nullable ChannelSet textProperties, List<Keyframe<Float>> inOutKeyframes, MatteType matteType,
      @Nullable AnimatableValue timeRemap, boolean hidden) {
    this.shapes = shapes;
    this.composition = composition;
    this.name = name;
    this.id = id;
    this.layerType = layerType;
    this.parentId = parentId;
    this.refId = refId;
    this.masks = masks;
    this.transform = transform;
    this.solidWidth = solidWidth;
    this.solidHeight = solidHeight;
    this.solidColor = solidColor;
    this.timeStretch = timeStretch;
    this.startFrame = startFrame;
    this.preCompWidth = preCompWidth;
    this.preCompHeight = preCompHeight;
    this.text = text;
    this.textProperties = textProperties;
    this.inOutKeyframes = inOutKeyframes;
    this.matteType = matteType;
    this.timeRemap = timeRemap;
    this.hidden = hidden;
  }
}
