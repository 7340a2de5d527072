/*
 * Draws a short count string, centred, in a square badge of white text whose side follows the font
 * height plus padding; text of two or more characters is drawn at a smaller size.
 */
package com.dl.voice.control.ui.view;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AppWallCountView extends View {
  public Paint paint;
  /**
   * Pixel size passed to Paint.setTextSize; both measuring and single-character drawing use it.
   */
  public float textSize = 16;

  public float verticalPadding = 6;
  public String text = StringDecoder.decode("MA==");

  public AppWallCountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    paint.setTextSize(textSize);
    Paint.FontMetrics metrics = paint.getFontMetrics();
    // Side = ceil(descent - ascent) + verticalPadding, truncated. The same exact spec is used for
    // width and height, so the view is always square and ignores the parent's constraints.
    int fontHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
    float v = fontHeight + verticalPadding;
    v = (int) v;
    int spec = (MeasureSpec.makeMeasureSpec
        ((int) v, MeasureSpec.EXACTLY));
    super.onMeasure(spec, spec);
  }

  /**
   * Shifts a vertical centre to the baseline that centres the font's full top-to-bottom box.
   */
  public static float centerTextBaseline(Paint paint, float center) {
    Paint.FontMetrics metrics = paint.getFontMetrics();
    return center - metrics.descent + (metrics.bottom - metrics.top) / 2;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (text == null || text.length() <= 1) {
      paint.setTextSize(textSize);
      canvas.drawText(text, getWidth() / 2f - 0.5f, centerTextBaseline(paint, getHeight() / 2f) - 2, paint);
    } else {
      // Multi-character counts shrink to 72%, e.g. 16 → 11.52 px, to fit the same square.
      paint.setTextSize(textSize * 0.72f);
      canvas.drawText(text, getWidth() / 2f, centerTextBaseline(paint, getHeight() / 2f) - 0.5f, paint);
    }

  }

  public void setText(String count) {
    this.text = count;
    invalidate();
  }

  public void setTextColor(int color) {
    paint.setColor(color);
    invalidate();
  }
}
