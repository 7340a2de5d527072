package app.ads.core;

import android.graphics.Path;
import android.graphics.PointF;
import com.airbnb.lottie.utils.Utils;

/** A position keyframe that moves along a curve: the path from its start to its end point through its control points. */
public class PathKeyframe extends Keyframe<PointF> {
  public final Keyframe<PointF> pointKeyFrame;
  public Path path;

  public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
    this.pointKeyFrame = keyframe;
    createPath();
  }

  public void createPath() {
    boolean same = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
    if (endValue != null && !same) {
      path = Utils.createPath(startValue, endValue, pointKeyFrame.pathCp1, pointKeyFrame.pathCp2);
    }
  }
}
