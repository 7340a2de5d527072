/*
 * Immutable model of one named, indexed shape path; createLayer turns it into a ShapePathContent
 * bound to the given drawable and parent layer.
 */
package app.ads.core;

import com.airbnb.lottie.LottieDrawable;

public class ShapeGroupContent implements AnimationLayerFactory {
    public final String name;
    public final int index;
    public final PathAnimatable shape;
    public final boolean hidden;

    public ShapeGroupContent(String name, int index, PathAnimatable shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public Content createLayer(LottieDrawable callback, BaseDrawingLayer parentLayer) {
        // Each call builds a new content object sharing this model.
        return new ShapePathContent(callback, parentLayer, this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendStrings(builder, name, "");
        // Output is a decoded prefix, the name, the index and a closing brace.
        return builder.append(index).append('}').toString();
    }
}
