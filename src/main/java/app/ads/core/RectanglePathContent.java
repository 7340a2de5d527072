/*
 * Builds the outline path of an animated rectangle from three keyframe animations (position, size
 * and corner radius) and caches it until one of them, or a simultaneous trim, changes. The
 * constructor adds the animations to the layer and registers this object as their listener.
 * onValueChanged drops the cache and asks the drawable to redraw, and the next getPath rebuilds
 * the path. Trims take effect only after setContents has collected them.
 */
package app.ads.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** The outline of a rectangle shape item: centred on its position, of its size, with its corners rounded. */
public class RectanglePathContent implements PathContent, KeyframeAnimation.AnimationListener {
  public final Path path = new Path();
  public final RectF rect = new RectF();
  public final String name;
  public final boolean hidden;
  public final LottieDrawable drawable;
  public final KeyframeAnimation<?, PointF> positionAnimation;
  public final KeyframeAnimation<?, PointF> sizeAnimation;
  public final KeyframeAnimation<?, Float> cornerRadiusAnimation;
  public final PathModifierList trimPaths = new PathModifierList();
  /**
   * Starts false, so the first getPath builds the path.
   */
  public boolean pathValid;

  public RectanglePathContent(LottieDrawable drawable, BaseDrawingLayer layer, RectangleShape rectShape) {
    name = rectShape.name;
    hidden = rectShape.hidden;
    this.drawable = drawable;
    positionAnimation = rectShape.position.getKeyframeAnimation();
    sizeAnimation = rectShape.size.createAnimation();
    cornerRadiusAnimation = rectShape.cornerRadius.createAnimation();
    layer.addAnimation(positionAnimation);
    layer.addAnimation(sizeAnimation);
    layer.addAnimation(cornerRadiusAnimation);
    positionAnimation.listeners.add(this);
    sizeAnimation.listeners.add(this);
    cornerRadiusAnimation.listeners.add(this);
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
      // Only SIMULTANEOUSLY trims that come before this shape are used; the shape also listens to
      // them so that a trim change rebuilds the path.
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
    // The same Path object is reset and reused, so a caller holding it sees every rebuild.
    path.reset();
    // A hidden rectangle gives an empty path, which is cached like any other.
    if (hidden) {
      pathValid = true;
      return path;
    }
    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    float radius = cornerRadiusAnimation.getValue();
    // The radius is clamped to half the shorter side so opposite arcs never overlap. For example,
    // size 100 by 40 with radius 30 gives halfWidth 50, halfHeight 20 and radius 20.
    float maxRadius = Math.min(halfWidth, halfHeight);
    if (radius > maxRadius) {
      radius = maxRadius;
    }
    PointF position = positionAnimation.getValue();
    float left = position.x - halfWidth;
    float top = position.y - halfHeight;
    float right = position.x + halfWidth;
    float bottom = position.y + halfHeight;
    // Drawn clockwise on screen starting from the top of the right edge: down the right side, the
    // bottom-right arc, along the bottom, and so on. Each corner is a 90-degree arc inside a
    // square 2r wide; with radius 0 the arcs are skipped and the corners are sharp.
    path.moveTo(right, top + radius);
    path.lineTo(right, bottom - radius);
    if (radius > 0) {
      rect.set(right - 2 * radius, bottom - 2 * radius, right, bottom);
      path.arcTo(rect, 0, 90, false);
    }
    path.lineTo(left + radius, bottom);
    if (radius > 0) {
      rect.set(left, bottom - 2 * radius, left + 2 * radius, bottom);
      path.arcTo(rect, 90, 90, false);
    }
    path.lineTo(left, top + radius);
    if (radius > 0) {
      rect.set(left, top, left + 2 * radius, top + 2 * radius);
      path.arcTo(rect, 180, 90, false);
    }
    path.lineTo(right - radius, top);
    if (radius > 0) {
      rect.set(right - 2 * radius, top, right, top + 2 * radius);
      path.arcTo(rect, 270, 90, false);
    }
    path.close();
    // Trims act on the closed, finished outline.
    trimPaths.applyTo(path);
    pathValid = true;
    return path;
  }
}
