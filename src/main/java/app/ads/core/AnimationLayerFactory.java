/*
 * Turns one layer description into drawable Content for a Lottie drawable, or returns null.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/**
 * 图层创建工厂类。
 */
public interface AnimationLayerFactory {

    @Nullable
    Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer);

}
