/*
 * Builds a three-page indicator config with page 1 selected and checks ShapeTouchDelegate against
 * it. The type number picks the drawer, and getBounds reports the measured size. Draw paints each
 * page in the normal or selected colour onto a native-graphics bitmap, which is then read back
 * pixel by pixel.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The page indicator: ShapeTouchDelegate picks the drawer by type, measures and draws the pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorDrawerTest {

    private static IndicatorConfig config(int type) {
        IndicatorConfig config = new IndicatorConfig();
        config.type = type;
        config.count = 3;
        config.currentIndex = 1;
        config.dotSize = 10;
        config.selectedDiameter = 10;
        config.spacing = 6;
        config.normalColor = Color.BLUE;
        config.selectedColor = Color.RED;
        return config;
    }

    @Test
    public void picksTheDrawerForTheType() {
        assertTrue(new ShapeTouchDelegate(config(0)).delegate instanceof DotIndicatorDrawable);
        assertTrue(new ShapeTouchDelegate(config(2)).delegate instanceof RoundedRectDrawer);
        assertTrue(new ShapeTouchDelegate(config(4)).delegate instanceof RectangleDrawable);
    }

    @Test
    public void dotsAreMeasuredAndTheSelectedOneDrawnInItsColour() {
        ShapeTouchDelegate indicator = new ShapeTouchDelegate(config(0));
        BaseIndicatorDrawable.Size size = indicator.getBounds(0, 0);
        // Three dots and two gaps give 2 * (10 + 6) + 10 = 42 wide, and one dot gives 10 high.
        assertEquals(2 * (10 + 6) + 10, size.width);
        assertEquals(10, size.height);
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // These are the dot centres: x = 5, then 21 (16 further on, the selected index 1), then
        // 37.
        assertEquals(Color.BLUE, bitmap.getPixel(5, 5));
        assertEquals(Color.RED, bitmap.getPixel(21, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(37, 5));
    }

    @Test
    public void rectanglesFillEachPage() {
        ShapeTouchDelegate indicator = new ShapeTouchDelegate(config(4));
        BaseIndicatorDrawable.Size size = indicator.getBounds(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(16, 0));
        // The first rectangle covers x 0 to 9 and the next starts at 16, so x = 12 lies in the
        // 6-pixel gap, where nothing is drawn and the pixel stays transparent (0).
        assertEquals(0, bitmap.getPixel(12, 5));
    }
}
