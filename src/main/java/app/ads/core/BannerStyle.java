/*
 * Mutable holder for banner layout settings; both paddings start at 20 dp converted to pixels, and
 * the offset and hidden flag start at zero and false.
 */
package app.ads.core;

public class BannerStyle {

    public boolean isClickable;
    public boolean isHidden = false;
    public int width;
    public int height;
    public int gravity;
    public int scrollOffset = 0;
    public IndicatorConfig insets = new IndicatorConfig();
    public int horizontalPadding = BannerUtils.dpToPx(20.0F);
    public int verticalPadding = BannerUtils.dpToPx(20.0F);
    public boolean isCircular;
    public int paddingEnd;
}
