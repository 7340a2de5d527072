/*
 * Holds font lookup state for Lottie text: a reusable key pair, typeface maps by key and by name,
 * a default path and an optional FontAssetDelegate, with assets taken from the view behind the
 * drawable callback.
 */
package app.ads.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体缓存类。
 */
public class FontCache {

    public final MutablePair<String> stringCache = new MutablePair<>();

    public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();

    public final Map<String, Typeface> typefaceByName = new HashMap<>();

    public final AssetManager assets;

    public String defaultFontPath = ObfuscatedStrings.decode("");

    @Nullable
    public FontAssetDelegate fontProvider = null;

    public FontCache(Drawable.Callback callback) {
        // Without a View there is no context to reach assets from, so assets stays null.
        if (!(callback instanceof View)) {
            Logger.info(ObfuscatedStrings.decode(""));
            assets = null;

            return;
        }

        View view = (View) callback;
        assets = view.getContext()
                .getAssets();
    }

}
