/*
 * Animates gradient stops between keyframes by interpolating each stop's position and color. One
 * GradientStops buffer is allocated up front and is overwritten and returned on every call, so a
 * caller that keeps a value must copy it before the next frame.
 */
package app.ads.core;

import java.util.List;

public class ShapeKeyframeAnimator extends SameTypeKeyframeAnimation {

    public final GradientStops shapeValue;

    public ShapeKeyframeAnimator(List keyframes) {
        super(keyframes);

        int count = 0;
        // Requires a non-empty keyframe list; a null first start value gives a zero-length buffer.
        GradientStops shapeData = (GradientStops) ((Keyframe) keyframes.get(0)).startValue;
        if (shapeData != null) {
            count = shapeData.colors.length;
        }
        shapeValue = new GradientStops(new float[count], new int[count]);

    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframe, float keyframeProgress) {
        GradientStops start = (GradientStops) keyframe.startValue;
        GradientStops end = (GradientStops) keyframe.endValue;
        if (start.colors.length == end.colors.length) {
            for (int index = 0; index < start.colors.length; index++) {
                // Example: progress 0.25 between positions 0.0 and 0.4 yields 0.1.
                shapeValue.positions[index] = MathUtils.lerp(start.positions[index], end.positions[index], keyframeProgress);
                shapeValue.colors[index] = LossReasonMapper.interpolateColor(keyframeProgress, start.colors[index], end.colors[index]);
            }
            return shapeValue;
        }
        // Keyframes with different stop counts cannot be blended; the message reports both counts.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendInt(builder, start.colors.length, "");
        String message = StringBuilderUtils.appendIntThenText(builder, end.colors.length, "");
        throw new IllegalArgumentException(message);
    }
}
