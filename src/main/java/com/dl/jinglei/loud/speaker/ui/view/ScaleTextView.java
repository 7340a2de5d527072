/*
 * A TextView that keeps pulsing its scale while attached to a window and centres its text together
 * with a left drawable. The animator built in initAnimator is started in onAttachedToWindow and
 * ended in onDetachedFromWindow; each update copies the animated value into both scale axes.
 * onDraw shifts the canvas before the normal text drawing.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScaleTextView extends AppCompatTextView {


    public ValueAnimator scaleAnimator;


    /**
     * The animated value is a Float, so the cast unboxes it; X and Y get the same value and the
     * scale stays uniform.
     */
    public static void applyScale(ScaleTextView scaleTextView, ScaleTextView textView, ValueAnimator animation) {
        textView.setScaleX((float) animation.getAnimatedValue());
        textView.setScaleY((float) animation.getAnimatedValue());
    }

    public ScaleTextView(Context context) {
        super(context);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initAnimator() {
        // Three keyframes over 1000 ms, so the text reaches 1.1 times its size halfway through
        // each cycle and is back at 1.0 at the end, repeating without limit.
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        scaleAnimator.addUpdateListener(animation -> {
            applyScale(ScaleTextView.this, this, animation);
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when not already running, so reattaching does not restart a running pulse.
        if (scaleAnimator != null && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            // end() jumps the animator to its end value, which is 1.0.
            scaleAnimator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // 获取左侧的compoundDrawable
            Drawable leftDrawable = compoundDrawables[0];

            // Only a left drawable triggers the shift: with width 300, text 100, icon 40 and
            // padding 10 the content is 150 wide, so the canvas moves right by 75.
            if (leftDrawable != null) {
                // 获取文本的宽度
                float textWidth = getPaint().measureText(getText().toString());
                // 计算总内容宽度（文本宽度 + 图标宽度 + padding）
                float totalContentWidth = textWidth + leftDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();

                // 计算需要向右平移的距离
                float offset = (getWidth() - totalContentWidth) / 2;
                // 平移画布
                canvas.translate(offset, 0);
            }
        }

        super.onDraw(canvas);
    }

}
