package app.ads.core;

import android.graphics.Color;

/**
 * Settings of a page indicator: the page count and position, the swipe progress, the drawing type, sizes and colours.
 */
public class IndicatorConfig {
    public int count;
    public int currentIndex;
    public float progress;
    public int type;
    public float dotSize = BannerUtils.dpToPx(8.0F);
    public float selectedDiameter = BannerUtils.dpToPx(8.0F);
    public float spacing = BannerUtils.dpToPx(8.0F);
    public int normalColor = Color.GRAY;
    public int selectedColor = Color.WHITE;
}
