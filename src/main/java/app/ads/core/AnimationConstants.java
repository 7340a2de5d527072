/*
 * Collects the shared key objects that animation contents compare against, by reference, to tell
 * which property a value callback is meant for. It also holds the numbers, points and filter those
 * keys are drawn from.
 */
package app.ads.core;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface AnimationConstants {
    Integer MODE_ONE = 1;
    Integer MODE_TWO = 2;
    Integer MODE_THREE = 3;
    Integer MODE_FOUR = 4;
    Float oneValue = 1.0f;
    Float zeroValue = 0.0f;

    Float defaultStart = zeroValue;
    /**
     * Both defaults resolve to the same zeroValue object.
     */
    Float defaultEnd = defaultStart;

    // Numeric constants
    Float value2 = 2.0f;
    Float value3 = 3.0f;
    Float value4 = 4.0f;
    Float value5 = 5.0f;
    Float value6 = 6.0f;
    Float value7 = 7.0f;
    Float value8 = 8.0f;
    Float value9 = 9.0f;
    Float value10 = 10.0f;
    Float value11 = 11.0f;
    Float value12 = 12.0f;
    Float value12Point1 = 12.1f;
    Float value13 = 13.0f;
    Float value14 = 14.0f;

    // Point constants
    PointF startPoint = new PointF();
    PointF endPoint = new PointF();
    PointF controlPoint1 = new PointF();
    PointF controlPoint2 = new PointF();
    PointF tempPoint = new PointF();

    // Objects
    ScaleXY pointHelper = new ScaleXY();
    ColorFilter transparentFilter = new ColorFilter();
    Integer[] emptyArray = new Integer[0];

    // The names the contents look properties up by
    Integer COLOR = MODE_ONE;
    Integer TRANSFORM_OPACITY = MODE_THREE;
    Integer OPACITY = MODE_FOUR;
    PointF TRANSFORM_ANCHOR_POINT = startPoint;
    PointF TRANSFORM_POSITION = endPoint;
    PointF SIZE = controlPoint1;
    PointF POSITION = tempPoint;
    ScaleXY TRANSFORM_SCALE = pointHelper;
    Float TRANSFORM_ROTATION = oneValue;
    Float STROKE_WIDTH = value2;
    Float TRACKING = value3;
    Float REPEATER_COPIES = value4;
    Float REPEATER_OFFSET = value5;
    Float TRANSFORM_START_OPACITY = value12;
    Float TRANSFORM_END_OPACITY = value12Point1;
    Float TEXT_SIZE = value14;
}
