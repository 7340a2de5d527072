/*
 * Draws a TextView's text with a horizontal linear gradient when gradient colors are set, and with
 * the plain current text color otherwise. setGradientColor stores the colors and marks them
 * pending. The next onDraw then rebuilds the gradient from the view's current width and installs
 * it on the text paint before the normal text drawing runs.
 */
package com.sdk.globals.payment.ui;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 可设置水平渐变色的TextView
 */
public class StrokeTextView extends AppCompatTextView {
    public TextPaint paint;
    public LinearGradient gradient;
    public int[] gradientColors;

    public boolean gradientPending;

    public StrokeTextView(Context context) {
        super(context);
        initPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public final void initPaint() {
        paint = getPaint();
    }


    /**
     * 绘制渐变色画笔
     */
    private LinearGradient getGradient() {
        // The gradient runs from x 0 to the current width at y 0, so the color changes only across
        // the view. A null positions array spreads the colors evenly, and CLAMP repeats the edge
        // colors past the ends.
        return new LinearGradient(0, 0, getWidth(), 0, gradientColors, null, Shader.TileMode.CLAMP);
    }

    public int currentColor;
    @Override
    public void onDraw(Canvas canvas) {
        currentColor = getCurrentTextColor();
        // Rebuilding only when pending avoids a new shader on every frame, so the gradient keeps
        // the width it had when it was built. With null colors the previous gradient stays in use.
        if (gradientPending) {
            //渐变色变化后重新创建渐变
            if (gradientColors != null)
                gradient = getGradient();

            gradientPending = false;
        }
        if (gradient != null) {
            //用渐变着色
            paint.setShader(gradient);
            // White keeps full opacity, because with a shader set only the alpha of the paint
            // color still applies.
            paint.setColor(Color.WHITE);
        } else {
            //填充为当前字体颜色
            setColor(currentColor);
        }
        super.onDraw(canvas);
    }

    private void setColor(int color) {
        try {
            // Writes the color into a TextView field looked up by a decoded name. Any failure in
            // this reflective write is swallowed, so the paint color below is still set.
            Field field = TextView.class.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            field.set(this, color);
            field.setAccessible(false);
        } catch (Exception e) {
        }
        paint.setColor(color);
    }

    /**
     * 只触发重绘，宽度参数未使用
     */
    public void setStrokeWidth(int width) {
        invalidate();
    }


    /**
     * 设置渐变色
     */
    public void setGradientColor(int[] gradientColor) {
        // Arrays with equal contents, or two nulls, return early, so repeated calls with the same
        // colors cause no rebuild and no redraw.
        if (Arrays.equals(gradientColor, gradientColors))
            return;
        gradientColors = gradientColor;

        gradientPending = true;
        invalidate();
    }


}
