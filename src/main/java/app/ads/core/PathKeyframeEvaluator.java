/*
 * Gives the point along a keyframe's path for a given progress, for values that animate along a
 * path.
 */
package app.ads.core;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeEvaluator extends SameTypeKeyframeAnimation {

    /**
     * The same object is returned from every path lookup, so a caller that needs to keep a value
     * must copy it.
     */
    public final PointF resultPoint = new PointF();
    public final float[] positionBuffer = new float[2];
    public PathMeasure pathMeasure = new PathMeasure();
    /**
     * The last keyframe whose path was loaded into pathMeasure, compared by identity.
     */
    public PathKeyframe lastKeyframe;

    public PathKeyframeEvaluator(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframe, float progress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        // Without a path, the keyframe's start value is returned unchanged, whatever the progress.
        if (path == null) {
            return (PointF) keyframe.startValue;
        }

        PointF pointF;
        // A value callback that returns non-null replaces the position on the path.
        if (this.valueCallback != null && (pointF = (PointF) this.valueCallback.updateValue(
                pathKeyframe.startFrame, pathKeyframe.endFrame,
                pathKeyframe.startValue, pathKeyframe.endValue,
                this.getLinearProgress(), progress, this.progress)) != null) {
            return pointF;
        } else {
            // Re-measure only when the keyframe's path changes
            if (lastKeyframe != pathKeyframe) {
                pathMeasure.setPath(path, false);
                lastKeyframe = pathKeyframe;
            }
            // Progress scales the measured length: on a 200-unit path, progress 0.25 gives the
            // point 50 units along it.
            float distance = pathMeasure.getLength() * progress;
            pathMeasure.getPosTan(distance, positionBuffer, null);
            resultPoint.set(positionBuffer[0], positionBuffer[1]);
            return resultPoint;
        }
    }
}
