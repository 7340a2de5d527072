/*
 * Draws banner page dots, all in the normal colour, then the selected indicator on top;
 * config.type sets that indicator's shape and motion. BannerUtils.getOffset gives horizontal
 * positions, and everything is centred vertically in layoutSize.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.RectF;

public class DotIndicatorDrawable extends BaseIndicatorDrawable {

    public RectF rect = new RectF();

    public DotIndicatorDrawable(IndicatorConfig indicatorConfig) {
        super(indicatorConfig);
    }

    @Override
    public int getMeasuredHeight() {
        return (int) layoutSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // With one page or none, nothing is drawn.
        if (config.count > 1) {
            float offset = config.dotSize;

            paint.setColor(config.normalColor);
            for (int i = 0; i < config.count; i++) {
                canvas.drawCircle(BannerUtils.getOffset(config, layoutSize, i), layoutSize / 2, offset / 2, paint);
            }
            paint.setColor(config.selectedColor);
            switch (config.type) {
                case 0:
                case 2:
                    // Types 0 and 2 slide one selected circle from the current dot toward the
                    // next, wrapping from the last page to the first: progress 0.25 between
                    // centres 10 and 30 gives 15.
                    float currentPosition = BannerUtils.getOffset(config, layoutSize, config.currentIndex);

                    //下一个坐标
                    float nextPosition = BannerUtils.getOffset(config, layoutSize, (config.currentIndex + 1) % config.count);

                    canvas.drawCircle(currentPosition + (nextPosition - currentPosition) * config.progress, layoutSize / 2,
                            config.selectedDiameter / 2, paint);
                    break;
                case 3:
                    float height = config.dotSize;
                    float radius = height;
                    float value = config.progress;
                    float totalOffset = config.spacing + height;
                    float animateOffset = BannerUtils.getOffset(config, layoutSize, config.currentIndex);
                    // Type 3 stretches a rounded bar: its right edge reaches the next dot in the
                    // first half of progress, and the left edge follows in the second half. With
                    // progress 0.75 and step 20, right extends 20 and left 10.
                    float rightSize = Math.min(value * 2 * totalOffset, totalOffset);
                    float leftSize = Math.max((value - 0.5f) * 2 * totalOffset, 0);

                    rect.set(animateOffset + leftSize - config.dotSize / 2,
                            0,
                            animateOffset + rightSize + config.dotSize / 2,
                            height);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                    break;
                default:
                    break;
            }
        }
    }
}
