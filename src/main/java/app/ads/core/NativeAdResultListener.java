/*
 * Results of one native ad request: a loaded ad, an error message, or a click.
 */
package app.ads.core;

import androidx.annotation.NonNull;

public interface NativeAdResultListener {
    void onAdLoaded(@NonNull LoadedNativeAd response);

    void onError(@NonNull String reason);

    void onAdClicked();
}
