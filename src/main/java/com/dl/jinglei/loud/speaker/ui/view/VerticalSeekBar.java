/*
 * A SeekBar turned vertical, with progress rising from bottom to top. Measuring with swapped specs
 * and then swapping the result, passing swapped sizes to onSizeChanged, and rotating the canvas
 * let the horizontal superclass lay out and draw along the height. Touch is handled here:
 * updateProgress maps the y position to progress and setProgress. Inside a scrolling container,
 * tracking starts only after the finger moves vertically past touchSlop, leaving the parent free
 * to scroll; once tracking starts, the parent is asked not to intercept.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public boolean tracking;
    public int touchSlop;
    public float touchDownY;
    public float progressOffset;
    public ProgressListener progressListener;
    public boolean inScrollingContainer = false;
    public boolean canScroll = true;


    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by -height maps the superclass's left-to-right drawing
        // into the view's bounds running bottom to top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures as if horizontal, with height constraints as its width; the
        // result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped sizes make the superclass lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs onSizeChanged after every progress change, so the superclass recomputes its
        // layout with the swapped sizes.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events unconsumed, so the parent gets them.
        if (!isEnabled() || !canScroll) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a scrolling container, a press only records its y and waits to see
                // whether the finger moves vertically.
                if (inScrollingContainer) {
                    touchDownY = event.getY();
                    return true;
                } else {
                    setPressed(true);
                    invalidate();
                    tracking = true;
                    updateProgress(event);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateProgress(event);
                } else {
                    // Tracking starts only when the vertical move exceeds touchSlop pixels.
                    float diffY = Math.abs(event.getY() - touchDownY);
                    if (diffY > touchSlop) {
                        setPressed(true);
                        invalidate();
                        tracking = true;
                        updateProgress(event);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    updateProgress(event);
                    tracking = false;
                    setPressed(false);
                } else {
                    // A tap that never passed the slop still sets progress once at the release
                    // point.
                    tracking = true;
                    updateProgress(event);
                    tracking = false;
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                return true;
            // Any other action is consumed without changing progress.
            default:
                return true;
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return true;
    }

    /**
     * Maps y inversely to progress: height 220 with 10 px top and bottom padding gives newHeight
     * 200, so y 60 gives (200 - 60 + 10) / 200 = 0.75, which is 75 with max 100. Below the bottom
     * padding gives 0, above the top padding gives max, and progressOffset is added only between
     * them. The listener is told before setProgress runs.
     */
    public final void updateProgress(MotionEvent event) {
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int newHeight = height - paddingTop - paddingBottom;
        int y = (int) (event.getY());
        float offset = 0;
        float progress;
        if (y > height - paddingBottom) {
            progress = 0.0f;
        } else if (y < paddingTop) {
            progress = 1.0f;
        } else {
            offset = progressOffset;
            progress = (float) (newHeight - y + paddingTop) / newHeight;
        }
        progress = progress * this.getMax() + offset;
        if (progressListener != null) {
            progressListener.onProgress((int) progress);
        }
        setProgress((int) progress);
    }


    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    public void setOnPrsListener(ProgressListener onPrsListener) {
        this.progressListener = onPrsListener;
    }

    public ProgressListener getOnPrsListener() {
        return progressListener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Called only from touch handling, with the same truncated value that is then passed to
     * setProgress.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }


}
