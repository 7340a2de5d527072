/*
 * Draws one horizontal dashed line across the view's full width at its vertical centre, using a
 * stroke paint set up once in the constructor.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {
    public Paint paint;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 设置画笔风格，影响绘制直线的样子。
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor(StringDecoder.decode(""))); // 设置画笔颜色
        // The width is in raw pixels, not dp, so the line looks thinner on denser screens.
        paint.setStrokeWidth(30); // 设置画笔粗细
        // 设置空格和实线的长度反复绘制来画出虚线
        paint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division, so a height of 31 puts the line at y = 15.
        int y = getHeight() / 2;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 解决dashPathEffect设置无效的问题,(关闭硬件加速)

        // 绘制直线
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
