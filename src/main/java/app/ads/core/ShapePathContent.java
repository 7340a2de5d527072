/*
 * Builds and caches the outline of one shape item. The constructor registers the shape's keyframe
 * animation with the layer and listens to it, and setContents also listens to matching trim paths
 * placed earlier in the group. Any change clears pathValid and invalidates the drawable. getPath
 * then rebuilds the same Path instance on its next call and returns the cached one until another
 * change arrives.
 */
package app.ads.core;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** The outline of a path shape item: the animated shape's path, trimmed by the trim paths before it. */
public class ShapePathContent implements PathContent, KeyframeAnimation.AnimationListener {
  public final Path path = new Path();
  public final String name;
  public final boolean hidden;
  public final LottieDrawable drawable;
  public final KeyframeAnimation<?, Path> shapeAnimation;
  public final PathModifierList trimPaths = new PathModifierList();
  /**
   * Starts false so the first getPath builds the path; each listener callback sets it back to
   * false.
   */
  public boolean pathValid;

  public ShapePathContent(LottieDrawable drawable, BaseDrawingLayer layer, ShapeGroupContent shape) {
    name = shape.name;
    hidden = shape.hidden;
    this.drawable = drawable;
    shapeAnimation = shape.shape.createAnimation();
    layer.addAnimation(shapeAnimation);
    shapeAnimation.listeners.add(this);
  }

  @Override
  public void onValueChanged() {
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      // Only trims in SIMULTANEOUSLY mode are collected here; trims in any other mode are skipped.
      if (content instanceof ShapeLayer && ((ShapeLayer) content).mode == PathTrim.Mode.SIMULTANEOUSLY) {
        trimPaths.items.add((ShapeLayer) content);
        ((ShapeLayer) content).listeners.add(this);
      }
    }
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }
    path.reset();
    // A hidden shape yields an empty path, marked valid so later calls skip the rebuild.
    if (hidden) {
      pathValid = true;
      return path;
    }
    // path.set copies the animated path, so the trims below change only this cached copy.
    path.set(shapeAnimation.getValue());
    path.setFillType(Path.FillType.EVEN_ODD);
    trimPaths.applyTo(path);
    pathValid = true;
    return path;
  }
}
