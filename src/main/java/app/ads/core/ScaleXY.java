/*
 * Holds horizontal and vertical scale factors, which default to 1 and 1, and prints them through a
 * shared text helper.
 */
package app.ads.core;

/**
 * 缩放数值
 */
public class ScaleXY {
    public float scaleX;
    public float scaleY;

    public ScaleXY() {
        this(1, 1);
    }

    public ScaleXY(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        LogHelper.appendFloatText(stringBuilder, scaleX, "");
        stringBuilder.append(scaleY);
        return stringBuilder.toString();
    }
}
