/*
 * Describes a path shape as a start point, a list of cubic curve segments and a closed flag.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
    public boolean closed;
    public PointF initialPoint;
    public final List<CubicCurve> curves;

    /**
     * Creates an empty shape.
     */
    public ShapeData() {
        curves = new ArrayList<>();
    }

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurve> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // Copies the given list, so later changes to the caller's list do not alter this shape.
        // The CubicCurve objects themselves are shared.
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + curves.size() + StringDecoder.decode("") + closed + "";
    }
}
