/*
 * Receives Visualizer captures and passes each waveform buffer to the HomeFragment given at
 * construction. FFT captures are only null-checked and then dropped.
 */
package app.ads.core;

import android.media.audiofx.Visualizer;

import com.dl.jinglei.loud.speaker.ui.frag.HomeFragment;

import org.jetbrains.annotations.NotNull;

public final class VisualizerListener implements Visualizer.OnDataCaptureListener {

    public final HomeFragment fragment;

    @Override
    public void onFftDataCapture(@NotNull Visualizer visualizer, @NotNull byte[] fft, int samplingRate) {
        Checks.checkNotNull(visualizer, StringDecoder.decode(""));
        Checks.checkNotNull(fft, StringDecoder.decode(""));
    }

    @Override
    public void onWaveFormDataCapture(@NotNull Visualizer visualizer, @NotNull byte[] waveform, int samplingRate) {
        Checks.checkNotNull(visualizer, StringDecoder.decode(""));
        Checks.checkNotNull(waveform, StringDecoder.decode(""));
        // Each buffer goes straight to the static HomeFragment.setWaveData with this listener's
        // fragment; the sampling rate is not used.
        HomeFragment.setWaveData(this.fragment, waveform);
    }

    public VisualizerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
