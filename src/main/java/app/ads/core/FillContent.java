/*
 * Holds the settings of a shape fill: name, hidden flag, path fill rule, optional animatable color
 * and opacity, and an enabled flag. createLayer passes this object, together with the drawable and
 * layer, to a new ShapeFillContent.
 */
package app.ads.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class FillContent implements AnimationLayerFactory {
    public final boolean hidden;
    public final Path.FillType fillType;
    @Nullable
    public final IntegerKeyframeAnimationFactory color;
    @Nullable
    public final AnimatableFloat opacity;
    public final String name;
    public final boolean enabled;

    public FillContent(String name, boolean hidden, Path.FillType fillType, @Nullable IntegerKeyframeAnimationFactory color, @Nullable AnimatableFloat opacity, boolean enabled) {
        this.name = name;
        this.hidden = hidden;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.enabled = enabled;
    }

    @Override
    public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
        return new ShapeFillContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        // Only the hidden flag follows the decoded prefix, closed by a brace.
        return builder.append(this.hidden).append('}').toString();
    }
}
