/*
 * Interpolates between the start and end shapes of a keyframe and turns the result into an android
 * Path. getValueForKeyframe blends the initial point and each cubic curve's control points and
 * vertex by keyframeProgress into a reused ShapeData, then walks the curves to emit line or cubic
 * segments. Both the ShapeData and the Path are instance fields reused on every call, so the
 * returned Path is overwritten by the next call and must be copied if it is to be kept.
 */
package app.ads.core;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimator extends KeyframeAnimation<ShapeData, Path> {

    /**
     * Scratch shape whose curve list is resized to the keyframe's curve count on each call.
     */
    public final ShapeData tempShapeData = new ShapeData();
    public final Path tempPath = new Path();

    public PathKeyframeAnimator(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValueForKeyframe(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShapeData = keyframe.startValue;
        ShapeData endShapeData = keyframe.endValue;

        ShapeData shapeData = this.tempShapeData;

        if (shapeData.initialPoint == null) {
            shapeData.initialPoint = new PointF();
        }
        // The result is closed if either end is closed, so an open-to-closed keyframe draws closed
        // for its whole span.
        shapeData.closed = startShapeData.closed || endShapeData.closed;

        // A mismatch in curve counts is only logged; interpolation uses the smaller count, e.g. 5
        // start curves and 4 end curves give 4.
        if (startShapeData.curves.size() != endShapeData.curves.size()) {
            Logger.info(StringDecoder.decode("") + startShapeData.curves.size()
                    + StringDecoder.decode("") + endShapeData.curves.size());
        }

        int points = Math.min(startShapeData.curves.size(), endShapeData.curves.size());

        // Grows or trims the scratch curves to exactly points entries, keeping the existing
        // CubicCurve objects so that once sizes settle nothing is allocated.
        if (shapeData.curves.size() < points) {
            for (int i = shapeData.curves.size(); i < points; i++) {
                shapeData.curves.add(new CubicCurve());
            }
        } else if (shapeData.curves.size() > points) {
            for (int i = shapeData.curves.size() - 1; i >= points; i--) {
                shapeData.curves.remove(shapeData.curves.size() - 1);
            }
        }

        PointF startInitialPoint = startShapeData.initialPoint;
        PointF endInitialPoint = endShapeData.initialPoint;
        float initX = MathUtils.lerpFloat(startInitialPoint.x, endInitialPoint.x, keyframeProgress);
        float initY = MathUtils.lerpFloat(startInitialPoint.y, endInitialPoint.y, keyframeProgress);
        if (shapeData.initialPoint == null) {
            shapeData.initialPoint = new PointF();
        }
        shapeData.initialPoint.set(initX, initY);

        // Each index reads start curve i and end curve i and writes scratch curve i, so the
        // indices stay below both source sizes.
        for (int i = shapeData.curves.size() - 1; i >= 0; i--) {
            CubicCurve startCubicCurve = startShapeData.curves.get(i);
            CubicCurve endCubicCurve = endShapeData.curves.get(i);

            PointF cp1 = startCubicCurve.controlPoint1;
            PointF cp2 = startCubicCurve.controlPoint2;
            PointF vertex = startCubicCurve.vertex;

            PointF endCp1 = endCubicCurve.controlPoint1;
            PointF endCp2 = endCubicCurve.controlPoint2;
            PointF endVertex = endCubicCurve.vertex;

            shapeData.curves.get(i).controlPoint1.set(
                    MathUtils.lerpFloat(cp1.x, endCp1.x, keyframeProgress),
                    MathUtils.lerpFloat(cp1.y, endCp1.y, keyframeProgress)
            );

            shapeData.curves.get(i).controlPoint2.set(
                    MathUtils.lerpFloat(cp2.x, endCp2.x, keyframeProgress),
                    MathUtils.lerpFloat(cp2.y, endCp2.y, keyframeProgress)
            );

            shapeData.curves.get(i).vertex.set(
                    MathUtils.lerpFloat(vertex.x, endVertex.x, keyframeProgress),
                    MathUtils.lerpFloat(vertex.y, endVertex.y, keyframeProgress)
            );
        }

        ShapeData interpolatedShapeData = this.tempShapeData;

        Path semiCircle = this.tempPath;
        semiCircle.reset();
        PointF initialPoint = interpolatedShapeData.initialPoint;
        semiCircle.moveTo(initialPoint.x, initialPoint.y);
        //线段位置 init
        MathUtils.tempPoint.set(initialPoint.x, initialPoint.y);
        for (int i = 0; i < interpolatedShapeData.curves.size(); i++) {
            //控制点1 控制点2 顶点
            CubicCurve cubicCurve = interpolatedShapeData.curves.get(i);
            PointF cp1 = cubicCurve.controlPoint1;
            PointF cp2 = cubicCurve.controlPoint2;
            PointF vertex = cubicCurve.vertex;
            // A segment whose first control point equals the previous vertex and whose second
            // equals its own vertex is drawn straight; e.g. from (0,0) with cp1 (0,0), cp2 (5,5)
            // and vertex (5,5) it becomes lineTo(5,5).
            if (cp1.equals(MathUtils.tempPoint) && cp2.equals(vertex)) {
                semiCircle.lineTo(vertex.x, vertex.y);
            } else {
                semiCircle.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            MathUtils.tempPoint.set(vertex.x, vertex.y);
        }
        // close adds the closing segment back to the initial point.
        if (interpolatedShapeData.closed) {
            semiCircle.close();
        }

        return tempPath;
    }


}
