package app.ads.core;

import android.content.Intent;

/** Keeps the boost level: stores it and hands it to AudioEffectManager's receiver by broadcast. */
public final class VolumeStore {
    public static void save(float level, boolean allDevice) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), allDevice);
        intent.putExtra(StringDecoder.decode(""), level);
        SdkInitializer.Holder.INSTANCE.application.sendBroadcast(intent);
    }

    public static void setVolume(float level) {
        AdCounter.saveFloat(level);
    }
}
