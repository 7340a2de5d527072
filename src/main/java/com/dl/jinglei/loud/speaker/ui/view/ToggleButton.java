/*
 * Draws an on/off switch as a rounded track with a thumb and animates the thumb between the two
 * ends. checked holds the state and thumbX holds the thumb's centre in pixels. While animating is
 * true, onDraw reposts animationRunnable every 10 ms; the runnable moves thumbX 3 px toward the
 * end that matches checked and invalidates until it reaches it. Touch either flips the state on
 * ACTION_DOWN, with an optional veto from StateChangeListener, or in drag mode follows the finger
 * and picks the state on release. setToggleState sets the state from code and snaps the thumb.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dl.jinglei.loud.R;

public class ToggleButton extends View {

    // 默认颜色
    public static final String UNCHECKED_TRACK_COLOR;
    // 边框颜色
    public static final String STROKE_COLOR;
    //  默认的开关颜色
    public static final String THUMB_COLOR;

    static {
        StringDecoder.decode("");
        // The colours are kept as strings and parsed with Color.parseColor on each draw, which
        // throws if a string is not a valid colour.
        UNCHECKED_TRACK_COLOR = StringDecoder.decode("");
        STROKE_COLOR = StringDecoder.decode("");
        THUMB_COLOR = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }


    public boolean checked = false;

    // 是否可拖动？默认不可
    public boolean dragable = false;

    // 外层轨道
    public String checkedTrackColor;
    public int defaultColor;
    public float thumbWidth;


    /**
     * Thumb centre in pixels, kept between 0 and trackWidth; 0 is the off end and trackWidth is
     * the on end.
     */
    public int thumbX;

    public boolean animating = false;
    /**
     * When true, the next animation step jumps straight to the end instead of moving 3 px.
     */
    public boolean snapToTarget = false;

    public RectF trackRect;

    public int trackHeight;
    public int trackWidth;

    public float cornerRadius;

    public float density;
    public RectF thumbRect;
    public float thumbHeight;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int checkedColor;
    public StateChangeListener stateChangeListener;
    public ClickListener clickListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.app_toggle_bar);
        // A missing or empty attribute falls back to a decoded default below.
        checkedTrackColor = array.getString(R.styleable.app_toggle_bar_app_tgl_select_color);
        // 给一个正常的选中颜色
        if (TextUtils.isEmpty(checkedTrackColor)) {
            checkedTrackColor = StringDecoder.decode("");
        }

        // 屏幕密度
        density = context.getResources().getDisplayMetrics().density;
        checkedColor = Color.parseColor(checkedTrackColor);
        defaultColor = Color.parseColor(StringDecoder.decode(""));
        // At density 2.0 the thumb is 28 px square, the track is 64 by 36 px and cornerRadius is
        // 18.
        thumbWidth = dpToPx(14.0F);
        thumbHeight = dpToPx(14.0F);

        trackWidth = dpToPx(32.0F);

        trackHeight = dpToPx(18.0F);
        cornerRadius = trackHeight / 2;
        trackRect = new RectF(0, 0, trackWidth, trackHeight);
        // Only the top and bottom persist; left and right are recomputed on every onDraw.
        thumbRect = new RectF(dpToPx(2.0F), dpToPx(2.0F), thumbWidth, thumbHeight + dpToPx(2.0F));
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 dp at density 2.625
        // gives 36.75 + 0.5, which becomes 37.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The track colour follows checked; the thumb always uses THUMB_COLOR, with its corner radii
     * set to the thumb's width and height.
     */
    public final void drawRoundShape(boolean isTrack, Canvas canvas, RectF rect) {
        if (isTrack) {
            paint.setColor(checked ? checkedColor : defaultColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            paint.setColor(Color.parseColor(THUMB_COLOR));
            canvas.drawRoundRect(rect, checked ? thumbWidth : thumbWidth, checked ? thumbHeight : thumbHeight, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the view always asks for the track size plus 2 px in each
        // direction.
        int desiredWidth = trackWidth + 2;
        int desiredHeight = trackHeight + 2;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Converts the centre to a left edge and clamps it to the track: at density 2.0, thumbX 64
        // gives 50, which is clamped to 64 - 28 = 36.
        float left = (float) this.thumbX - this.thumbWidth / 2.0f;
        if (left < 0.0F) {
            left = 0.0F;
        } else if (left > ((float) this.trackWidth - this.thumbWidth)) {
            left = (float) this.trackWidth - this.thumbWidth;
        }

        // 将画笔设置为抗锯齿
        paint.setAntiAlias(true);

        // 将画笔设置为填充
        paint.setStyle(Paint.Style.FILL);

        // 选择和不选中的颜色
        paint.setColor(Color.parseColor(checked ? this.checkedTrackColor : UNCHECKED_TRACK_COLOR));
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(STROKE_COLOR));
        // 边框宽度
        paint.setStrokeWidth(0);

        drawRoundShape(true, canvas, this.trackRect);
        // 文字大小为高度的一半
        paint.setTextSize((float) this.trackHeight / 2.0F);
        paint.setStyle(Paint.Style.FILL);
        paint.setStyle(Paint.Style.FILL);
        // 开
        if (this.checked) {

            // At either clamped end the thumb sits 2 dp in from the edge, e.g. 32 to 60 px at
            // density 2.0; between the ends it follows left directly.
            if (left != ((float) this.trackWidth - this.thumbWidth)) {
                this.thumbRect.left = left;
                this.thumbRect.right = left + this.thumbWidth;
            } else {
                this.thumbRect.left = (float) (this.trackWidth) - this.thumbWidth - dpToPx(2.0F);
                this.thumbRect.right = (float) this.trackWidth - dpToPx(2.0F);
            }
        } else if (left != 0.0F) {
            this.thumbRect.left = left;
            this.thumbRect.right = left + this.thumbWidth;
        } else {
            this.thumbRect.left = dpToPx(2.0F);
            this.thumbRect.right = dpToPx(2.0F) + this.thumbWidth;
        }

        drawRoundShape(false, canvas, thumbRect);


        // 动画未结束时继续推进滑块，期间不响应点击
        if (animating) {
            setClickable(false);
            postDelayed(animationRunnable, 10);
        } else {
            setClickable(true);
        }

        super.onDraw(canvas);
    }

    /**
     * At 3 px per step a full 64 px move takes 22 steps; each step also has to wait for the next
     * draw.
     */
    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            //  选中了
            if (ToggleButton.this.checked) {
                ToggleButton.this.thumbX += 3;
                // When snapToTarget is set, the first step ends the animation at the target end.
                if (ToggleButton.this.thumbX > ToggleButton.this.trackWidth || ToggleButton.this.snapToTarget) {
                    ToggleButton.this.thumbX = ToggleButton.this.trackWidth;
                    ToggleButton.this.animating = false;
                    ToggleButton.this.snapToTarget = false;
                }
            } else {
                ToggleButton.this.thumbX -= 3;
                if (ToggleButton.this.thumbX < 0 || ToggleButton.this.snapToTarget) {
                    ToggleButton.this.thumbX = 0;
                    ToggleButton.this.animating = false;
                    ToggleButton.this.snapToTarget = false;
                }
            }

            ToggleButton.this.invalidate();
        }
    };


    /**
     * Sets the state from code without calling either listener; with snap set, the thumb jumps in
     * one step.
     */
    public void setToggleState(boolean checked) {
        this.checked = checked;
        this.snapToTarget = true;
        this.animating = true;
        invalidate();
    }

    public void setOnStateChangedListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * In tap mode it is called only when a StateChangeListener is set, and it gets the new value
     * before any veto is applied.
     */
    public interface ClickListener {
        void onStateChanged(boolean checked);
    }

    /**
     * Returning false vetoes a tap; in drag mode the return value is ignored and the new state is
     * applied anyway.
     */
    public interface StateChangeListener {
        boolean onStateChangeRequest(boolean checked);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // Touches during an animation are consumed and do nothing.
        if (this.animating) {
            return true;
        }

        // 不能拖动的
        if (!this.dragable) {
            // 点击事件的跳转
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The state is flipped before the listener is asked, so the listener sees the
                // requested value; on refusal it is flipped back and no animation starts.
                this.checked = !this.checked;
                if (this.stateChangeListener != null) {
                    boolean allowed = this.stateChangeListener.onStateChangeRequest(this.checked);

                    // 点击事件的跳转
                    if (this.clickListener != null) {
                        this.clickListener.onStateChanged(this.checked);
                    }

                    if (!allowed) {
                        this.checked = !this.checked;
                        return true;
                    }
                }
                // No snap here, so the thumb slides 3 px per step from its current thumbX.
                this.animating = true;
                invalidate();
            }

            return true;


        } else {
            // 拖动事件的跳转。
            // 触摸事件
            int action = motionEvent.getAction();

            if (action != MotionEvent.ACTION_DOWN) {
                // 抬起事件
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        this.thumbX = (int) motionEvent.getX();
                    }
                } else {
                    //  判断是打开还是关闭
                    boolean checked = this.thumbX > this.trackWidth / 2;

                    //  状态发生了变化
                    if (checked != this.checked) {
                        //  如果存在监听
                        if (this.stateChangeListener != null) {
                            this.stateChangeListener.onStateChangeRequest(checked);
                        }
                    }

                    this.checked = checked;
                    this.animating = true;
                }
            } else {
                // 按下事件
                this.thumbX = (int) motionEvent.getX();
            }

            // Keeps the finger position inside the track so later steps start from a valid point.
            if (this.thumbX < 0) {
                this.thumbX = 0;
            } else if (this.thumbX > this.trackWidth) {
                this.thumbX = this.trackWidth;
            }

            invalidate();
        }

        return true;

    }
}
