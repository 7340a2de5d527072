/*
 * Draws one horizontal dashed line across the full width at half the height, using a stroke paint
 * that the constructor sets up once.
 */
package com.sdk.globals.payment.ui.ve;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class DashLineView extends View {
    public Paint paint;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(StringDecoder.decode("")));
        paint.setStrokeWidth(30);
        // The dash pattern repeats 20 pixels drawn and 10 pixels of gap from phase 0, and the
        // 30-pixel stroke width sets the line's thickness.
        paint.setPathEffect(new DashPathEffect(new float[] { 20, 10 }, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 垂直居中位置
        int height = this.getHeight() / 2;
        // 设置软件Layer
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 画横向虚线
        canvas.drawLine(0, height, this.getWidth(), height, paint);
    }
}
