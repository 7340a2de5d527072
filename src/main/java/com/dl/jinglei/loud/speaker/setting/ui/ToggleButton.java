/*
 * Draws a small pill-shaped on/off switch as a custom view and animates its thumb between the two
 * ends of the track. A touch either flips the state when the finger goes down or, when dragging is
 * enabled, moves the thumb with the finger and settles it on release by which half it ends in. The
 * state is held in checked, thumbPosition and animating. onDraw places the thumb from
 * thumbPosition, and while animating it reposts animationRunnable every 10 ms. That runnable steps
 * thumbPosition toward 0 or trackWidth and invalidates, so each frame schedules the next until an
 * end is reached.
 */
package com.dl.jinglei.loud.speaker.setting.ui;

import app.ads.core.StringDecoder;
import app.ads.core.AppDebugLog;
import app.ads.core.StringBuilderUtils;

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
    static {
        StringDecoder.decode("");
        defaultTrackColor = StringDecoder.decode("");
        borderColor = StringDecoder.decode("");
        thumbColor = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public Paint paint;

    public boolean checked;

    /**
     * Horizontal centre of the thumb in pixels, kept between 0 and trackWidth by the runnable and
     * by the touch clamping; onDraw subtracts half the thumb width to get the left edge.
     */
    public int thumbPosition;
    public boolean draggable;
    public boolean animating;

    /**
     * Makes the next runnable tick jump straight to the end, so a programmatic state change snaps
     * in one frame instead of sliding.
     */
    public boolean forceFinish;

    public static final String defaultTrackColor;
    public static final String borderColor;
    public static final String thumbColor;

    public String selectedColor;


    public int onColor;
    public int offColor;
    public float density;

    public float cornerRadius;
    public float thumbWidth;
    public float thumbHeight;
    public int trackWidth;
    public int trackHeight;

    public RectF thumbRect;
    public RectF trackRect;

    public Runnable animationRunnable;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.checked = false;
        this.draggable = false;
        this.animating = false;

        this.forceFinish = false;
        this.animationRunnable = new Runnable() {
            @Override
            public void run() {
                if (checked) {
                    // Moves 3 px per tick: with trackWidth 64 the thumb goes 0, 3, ..., 63, 66,
                    // and the 22nd tick passes 64 and is clamped to it.
                    thumbPosition += 3;
                    if (thumbPosition > trackWidth || forceFinish) {
                        thumbPosition = trackWidth;
                        animating = false;
                        forceFinish = false;
                    }
                } else {
                    thumbPosition -= 3;
                    if (thumbPosition < 0 || forceFinish) {
                        thumbPosition = 0;
                        animating = false;
                        forceFinish = false;
                    }
                }
                // Triggers onDraw, which posts this runnable again only while animating is still
                // true.
                invalidate();
            }
        };

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app_setting_action_toggle_bar);

        selectedColor = typedArray.getString(R.styleable.app_setting_action_toggle_bar_app_st_tgl_select_color);
        if (TextUtils.isEmpty(selectedColor)) {
            selectedColor = StringDecoder.decode("");
        }

        density = context.getResources().getDisplayMetrics().density;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
        // select_color attribute must be a colour string such as "#RRGGBB".
        onColor = Color.parseColor(selectedColor);
        offColor = Color.parseColor(StringDecoder.decode(""));
        thumbWidth = dpToPx(14);
        thumbHeight = dpToPx(14);
        trackWidth = dpToPx(32);
        trackHeight = dpToPx(18);
        // Integer division: at density 1.5 the height is 27 px and the corner radius is 13.
        cornerRadius = trackHeight/2;

        trackRect = new RectF(0, 0, trackWidth, trackHeight);
        // The thumb starts 2 dp in from the top-left corner of the track.
        thumbRect = new RectF(dpToPx(2), dpToPx(2), thumbWidth, dpToPx(2) + thumbHeight);
    }

    public void setOnStateChangedListener(StateChangeListener listener) {
        stateListener = listener;
    }

    public interface StateChangeListener {
        boolean onStateChanging(boolean state);
    }

    public StateChangeListener stateListener;

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public interface ClickListener {
        void onCheckedChanged(boolean state);
    }

    public ClickListener clickListener;

    public void setDragable(boolean flag) {
        draggable = flag;
    }

    /**
     * Sets the state without asking either listener; forceFinish makes the first animation tick
     * jump the thumb to the matching end.
     */
    public void setToggleState(boolean newState) {
        checked = newState;
        forceFinish = true;
        animating = true;
        invalidate();
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel; for example
     * 14 dp at density 2 gives 28.5, which truncates to 28.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * The track takes onColor or offColor with whatever paint style the caller has set; the thumb
     * takes thumbColor, with its corner radii equal to its own size.
     */
    public final void drawPart(boolean isTrack, Canvas canvas, RectF rectF) {
        if (isTrack) {
            this.paint.setColor(this.checked ? this.onColor : this.offColor);
            canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, this.paint);
            return;
        }
        this.paint.setColor(Color.parseColor(thumbColor));
        canvas.drawRoundRect(rectF, this.thumbWidth, this.thumbHeight, this.paint);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Example: trackWidth 64, thumbWidth 28 and thumbPosition 64 give 50, which is clamped to
        // 36, the last left edge that still fits.
        float newThumbPosition = thumbPosition - this.thumbWidth / 2.0F;
        if (newThumbPosition < 0.0F) {
            newThumbPosition = 0.0f;
        } else if (newThumbPosition > this.trackWidth - this.thumbWidth) {
            newThumbPosition = this.trackWidth - this.thumbWidth;
        }

        // draw track
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor(this.checked ? this.selectedColor : defaultTrackColor));
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.paint);

        // draw track outline
        this.paint.setStyle(Paint.Style.STROKE);
        // The colour set here is replaced inside drawPart; this STROKE pass redraws the track
        // edge, and a stroke width of 0 draws a one-pixel hairline.
        this.paint.setColor(Color.parseColor(borderColor));
        this.paint.setStrokeWidth(0.0f);
        this.drawPart(true, canvas, this.trackRect);
        this.paint.setTextSize(this.trackHeight / 2.0F);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStyle(Paint.Style.FILL);

        // draw thumb
        if (this.checked) {
            // At the right limit the thumb is pulled 2 dp inward; at density 2 it spans 32 to 60
            // instead of 36 to 64.
            if (newThumbPosition != this.trackWidth - this.thumbWidth) {
                this.thumbRect.left = newThumbPosition;
                this.thumbRect.right = newThumbPosition + this.thumbWidth;
            } else {
                this.thumbRect.left = (this.trackWidth - this.thumbWidth) - dpToPx(2);
                this.thumbRect.right = (this.trackWidth) - dpToPx(2);
            }
        } else if (newThumbPosition != 0.0F) {
            this.thumbRect.left = newThumbPosition;
            this.thumbRect.right = newThumbPosition + this.thumbWidth;
        } else {
            this.thumbRect.left = dpToPx(2);
            this.thumbRect.right = dpToPx(2) + this.thumbWidth;
        }

        this.drawPart(false, canvas, this.thumbRect);
        // Clicks are disabled while the thumb is moving; the delayed post keeps the frame loop
        // going.
        if (this.animating) {
            setClickable(false);
            this.postDelayed(this.animationRunnable, 10L);
        } else {
            setClickable(true);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Ignores the parent's size specs and always asks for the track plus 2 px.
        setMeasuredDimension(this.trackWidth + 2, this.trackHeight + 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed and ignored until the animation ends.
        if (this.animating) {
            return true;
        }

        if (!this.draggable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The state flips on ACTION_DOWN. clickListener is called only when a
                // stateListener is set, and it receives the proposed state before any refusal; a
                // false return reverts the flip and starts no animation.
                this.checked = !this.checked;
                if (this.stateListener != null) {
                    boolean transitionAllowed = this.stateListener.onStateChanging(this.checked);
                    if (this.clickListener != null) {
                        this.clickListener.onCheckedChanged(this.checked);
                    }
                    if (!transitionAllowed) {
                        this.checked = !this.checked;
                        return true;
                    }
                }

                this.animating = true;
                this.invalidate();
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.thumbPosition = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                this.thumbPosition = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // The state is decided by the centre: with trackWidth 64, a release at x = 33
                // gives 33 > 32, which is checked.
                boolean checkedNew = this.thumbPosition > this.trackWidth / 2;
                if (checkedNew != this.checked && this.stateListener != null) {
                    // In drag mode the listener's return value is not checked, so the released
                    // state is applied whatever it returns.
                    this.stateListener.onStateChanging(checkedNew);
                }
                this.checked = checkedNew;
                this.animating = true;
                break;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.append(builder, this.thumbPosition, "");
        AppDebugLog.log(builder.append(this.checked).toString());
        // getX can lie outside the view while dragging, so the position is clamped to the track
        // before drawing.
        if (this.thumbPosition < 0) {
            this.thumbPosition = 0;
        } else if (this.thumbPosition > this.trackWidth) {
            this.thumbPosition = this.trackWidth;
        }
        this.invalidate();

        return true;
    }

}
