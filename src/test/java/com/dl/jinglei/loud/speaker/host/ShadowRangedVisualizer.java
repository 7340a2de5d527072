package com.dl.jinglei.loud.speaker.host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The host's Visualizer with the capture limits a device reports (Robolectric's shadow leaves these two static
 * natives out): capture sizes 128..1024 bytes, at most 20 captures a second (in mHz).
 */
@Implements(Visualizer.class)
public class ShadowRangedVisualizer extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[] {128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
