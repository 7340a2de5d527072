/*
 * Draws a byte waveform as a polyline across the view: each adjacent pair of samples becomes one
 * line segment in the points array. MusicWaveRenderer supplies the paint and, optionally, the
 * colours of a horizontal gradient. Nothing is drawn while waveData is null.
 */
package com.dl.real.time.ui.view;

import app.ads.core.MusicWaveRenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MusicWave extends View {
    /**
     * Four floats per segment (x0, y0, x1, y1), the layout Canvas.drawLines expects.
     */
    public int pointsPerSample = 4;
    public Rect bounds = new Rect();
    public float[] points;

    public byte[] waveData = null;

    public MusicWaveRenderer config;

    public MusicWave(Context context) {
        super(context);
        config = new MusicWaveRenderer(context, null);
    }

    public MusicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new MusicWaveRenderer(context, attrs);
    }

    public MusicWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        config = new MusicWaveRenderer(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveData == null) {
            return;
        }
        // The buffer is reused and only grown, so a later, shorter waveData keeps the larger
        // array.
        if (points == null || points.length < waveData.length * pointsPerSample) {
            points = new float[waveData.length * pointsPerSample];
        }
        bounds.set(0, 0, getWidth(), getHeight());
        for (int i = 0; i < waveData.length - 1; i++) {
            // Integer maths spreads the samples evenly over the width, e.g. width 300 with 4
            // samples puts x at 0, 100, 200 and 300.
            points[i * pointsPerSample] = bounds.width() * i / (waveData.length - 1);
            // Adding 128 and casting back to byte flips the sign bit, so raw 0 maps to -128 (top
            // edge) and raw -1 maps to 127. Then y = h/2 + s*(h/2)/128, e.g. height 200 and s 64
            // give 150.
            points[i * pointsPerSample + 1] = bounds.height() / 2 + (((byte) (waveData[i] + 128)) * (bounds.height() / 2) / 128);
            points[i * pointsPerSample + 2] = bounds.width() * (i + 1) / (waveData.length - 1);
            points[i * pointsPerSample + 3] = bounds.height() / 2 + (((byte) (waveData[i + 1] + 128)) * (bounds.height() / 2) / 128);
        }
        // The gradient shader spans the full width from left to right and mirrors beyond it;
        // resetPaint runs first in both branches.
        if (config.gradientEnabled) {
            config.resetPaint();
            Shader shader =
                new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    0,
                    config.startColor,
                    config.endColor,
                    Shader.TileMode.MIRROR);
            config.paint.setShader(shader);
            invalidate();
        } else {
            config.resetPaint();
        }
        canvas.drawLines(points, config.paint);
    }

    public MusicWaveRenderer getConfig() {
        return config;
    }

}
