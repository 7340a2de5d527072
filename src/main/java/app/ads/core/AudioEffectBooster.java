/*
 * Lazily creates the shared loudness enhancer and equalizer on audio session 0 inside
 * AudioEffectManager, and turns them on or off together from the level.
 */
package app.ads.core;

import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;

/** Keeps AudioEffectManager's output-mix effects (session 0) ready for a boost level; on while the level is above 0. */
public final class AudioEffectBooster {
    private static final AudioEffectBooster INSTANCE = new AudioEffectBooster();

    public static AudioEffectBooster getInstance() {
        return INSTANCE;
    }

    public void configure(short bandCount, short maxBandLevel, float level) {
        AudioEffectManager m = AudioEffectManager.getInstance();
        try {
            if (m.loudnessEnhancerAlt == null) m.loudnessEnhancerAlt = new LoudnessEnhancer(0);
            // No equalizer is created when bandCount is 0 or less.
            if (m.equalizerAlt == null && bandCount > 0) m.equalizerAlt = new Equalizer(0, 0);
            m.loudnessEnhancerAlt.setEnabled(level > 0);
            if (m.equalizerAlt != null) m.equalizerAlt.setEnabled(level > 0);
        } catch (Throwable e) {
            AppDebugLog.error(AudioEffectManager.TAG, e.getMessage());
        }
    }
}
