/*
 * Keeps one shared set of audio effects and drives their levels from volume broadcasts.
 * AudioReceiver reads a level and a flag from each intent and, when the level or the pending
 * preset has changed, hands work to the executor pool, which either zeroes every gain and band or
 * rebuilds the session-bound effects and calls applyGain. Two effect pairs are used: the equalizer
 * and loudnessEnhancer built by the create methods, and the Alt pair, which in this class only
 * receives gain and band levels. Both band loops read bandCount, so while it is 0 no band is
 * touched.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 音效管理类
 */
public class AudioEffectManager {
    public static final String TAG = StringDecoder.decode("");
    public Context context;
    public BroadcastReceiver receiver = null;
    /**
     * Last level accepted from a broadcast and the factor applyGain multiplies by; a value of 0
     * sends the receiver down the muting path.
     */
    public float volumeLevel;

    /**
     * Second effect pair: applyGain sets it to the current level only when its flag is true, and
     * otherwise resets it to 0.
     */
    public Equalizer equalizerAlt;
    public LoudnessEnhancer loudnessEnhancerAlt;

    /**
     * 波段数量
     */
    public short bandCount;


    /**
     * Upper band level in millibels that applyGain scales by volumeLevel.
     */
    public short maxBandLevel;

    public AudioManager audioManager;

    /**
     * 播放音效类别 0：不开启音效、其他为开启
     */
    public int appliedPreset = 0;

    /**
     * 播放音效设置的类别（是否开启动音效）
     */
    public int presetId = 0;


    public Equalizer equalizer;    //均衡器效果
    public LoudnessEnhancer loudnessEnhancer;    //增强器音效

    /**
     * The instance is built when Holder is first loaded, so it is created on first use and shared
     * by every caller.
     */
    public static AudioEffectManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final AudioEffectManager INSTANCE = new AudioEffectManager();
    }

    /**
     * 创建音效器（均衡器）
     *
     * @param audioSessionId
     */
    public final void createEqualizer(int audioSessionId) {
        // The previous equalizer is released before a new one is attached; if construction then
        // fails, equalizer stays null, which the null checks in the receiver and applyGain handle.
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        try {
            // Priority 0 on the given session id; the receiver passes presetId here as that id.
            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(true);
            AppDebugLog.info(TAG, StringDecoder.decode("") + audioSessionId);
        } catch (Exception e) {
            AppDebugLog.error(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * 创建增幅增益器
     *
     * @param audioSessionId
     */
    public final void createLoudnessEnhancer(int audioSessionId) {
        // Same release-then-rebuild order as createEqualizer; a failed build leaves
        // loudnessEnhancer null.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        try {
            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            loudnessEnhancer.setEnabled(true);
            AppDebugLog.info(TAG, StringDecoder.decode("") + audioSessionId);
        } catch (Exception e) {
            AppDebugLog.error(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * 监听声音变化（主要是大小）
     */
    public class AudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without extras the level stays 0 and the flag true, so an empty broadcast can lead
            // to the muting path.
            Bundle b = intent.getExtras();
            float volumeLevel = 0f;
            boolean config = true;
            if (b != null) {
                volumeLevel = b.getFloat(StringDecoder.decode(""));
                config = b.getBoolean(StringDecoder.decode(""), true);
            }
            AppDebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + volumeLevel + StringDecoder.decode("") + AudioEffectManager.this.volumeLevel);
            // The local volumeLevel shadows the field, hence the qualified name; work runs only
            // when the level changed or presetId differs from the preset last applied.
            if (AudioEffectManager.this.volumeLevel != volumeLevel || appliedPreset != presetId) {
                AudioEffectManager.this.volumeLevel = volumeLevel;
                // config is reassigned above, so a final copy is needed for the lambda to capture
                // it.
                boolean finalConfig = config;
                ExecutorPool.InstanceHolder.INSTANCE.execute(() -> {
                    // Reads the field, which a later broadcast may already have changed by the
                    // time this task runs.
                    if (AudioEffectManager.this.volumeLevel == 0) {
                        AudioEffectBooster.getInstance().configure(bandCount, maxBandLevel, AudioEffectManager.this.volumeLevel);
                        try {
                            // Failures are swallowed so the other enhancer and the band loop still
                            // run.
                            loudnessEnhancerAlt.setTargetGain(0);
                        } catch (Throwable e) {
                        }
                        try {
                            if (null != loudnessEnhancer) {
                                loudnessEnhancer.setTargetGain(0);
                            }
                        } catch (Throwable e) {
                        }

                        try {
                            for (short i = 0; i < bandCount; i++) {
                                equalizerAlt.setBandLevel(i, (short) 0);
                                if (null != equalizer) {
                                    equalizer.setBandLevel(i, (short) 0);
                                }
                            }
                        } catch (Exception e) {
                            AppDebugLog.error(TAG, StringDecoder.decode("") + e.getMessage());
                        }
                    } else {
                        try {
                            // Records the preset as applied; 0 keeps the current effects, any
                            // other value rebuilds both effects on that id as the audio session.
                            // The muting branch leaves appliedPreset unchanged.
                            appliedPreset = presetId;
                            if (appliedPreset != 0) {
                                createLoudnessEnhancer(appliedPreset);
                                createEqualizer(appliedPreset);
                            }
                            AudioEffectBooster.getInstance().configure(bandCount, maxBandLevel, AudioEffectManager.this.volumeLevel);
                            applyGain(finalConfig);
                            AdCounter.saveFloat(AudioEffectManager.this.volumeLevel);
                            AppDebugLog.info(TAG, StringDecoder.decode("") + AudioEffectManager.this.volumeLevel + StringDecoder.decode("") + appliedPreset);
                        } catch (Exception e) {
                            AppDebugLog.error(TAG,StringDecoder.decode("") + e.getMessage());
                            CrashReport.postCatchedException(e);
                        }
                    }
                });
            }
        }
    }

    public final void applyGain(boolean config) {
        AppDebugLog.info(TAG, StringDecoder.decode("") + config);

        // Gain in millibels, e.g. a level of 0.5 gives 3500 and 1.0 gives 7000.
        final int gainInMb = (int) (volumeLevel * 7000f);

        try {
            // The Alt enhancer follows the level only when config is true.
            if (config) {
                loudnessEnhancerAlt.setTargetGain(gainInMb);
            }
        } catch (Throwable e) {
        }
        try {
            if (null != loudnessEnhancer) {
                loudnessEnhancer.setTargetGain(gainInMb);
            }
        } catch (Throwable e) {
        }
        for (short band = 0; band < bandCount; band++) {
            // Every band gets the same level, e.g. maxBandLevel 1500 at 0.5 gives 750; the cast
            // truncates toward zero.
            final short bandLevel = (short) (this.maxBandLevel * volumeLevel);
            if (config) {
                equalizerAlt.setBandLevel(band, bandLevel);
            }
            if (null != equalizer) {
                equalizer.setBandLevel(band, bandLevel);
            }
        }

        // With config false the Alt pair is reset to 0 after the loop, leaving only the primary
        // pair raised.
        if (!config) {
            try {
                loudnessEnhancerAlt.setTargetGain(0);
            } catch (Throwable e) {
            }

            for (short band = 0; band < bandCount; band++) {
                equalizerAlt.setBandLevel(band, (short) 0);
            }
        }
    }
}
