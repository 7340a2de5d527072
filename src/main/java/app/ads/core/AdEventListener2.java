package app.ads.core;

import androidx.annotation.NonNull;

public interface AdEventListener2 {
    void onAdLoaded(@NonNull Tag2 response);

    void onError(@NonNull String reason);

    void onAdClicked();
}
