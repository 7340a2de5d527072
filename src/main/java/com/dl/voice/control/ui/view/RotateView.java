/*
 * Rotary knob view whose state, drawing and hit-testing live in a RotateIndicatorDrawer, held
 * through the DisplayMarker field and cast back at each use. Touch handling stays off until
 * setEnableRotate(true); after that, drags go to the drawer's updateTouch and the listener hears
 * the drawer's progress. setProgress snaps values to the drawer's step. updateStyle replaces the
 * drawer with one built from the segmentCount and progress fields, so progress set on the old
 * drawer is not carried over.
 */
package com.dl.voice.control.ui.view;

import app.ads.core.DisplayMarker;
import app.ads.core.StringDecoder;
import app.ads.core.RotateIndicatorDrawer;
import app.ads.core.AppDebugLog;
import app.ads.core.StateDrawables;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RotateView extends View {
  public DisplayMarker stateModel; //状态模型
  public OnRotateChangedListener rotateChangeListener;
  /**
   * Segment count and starting progress handed to each new RotateIndicatorDrawer; setProgress
   * updates the drawer, not these fields.
   */
  public int segmentCount;
  public int progress;
  public String styleKey;
  public boolean rotateEnabled = false;
  public Context context;

  @Override
  public boolean isPressed() {
    // Reports the drawer's touch flag, which onTouchEvent sets on down and clears on any later
    // action.
    return ((RotateIndicatorDrawer) stateModel).pressed;
  }

  public RotateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AppDebugLog.log(StringDecoder.decode(""));
      }
    };
    this.context = context;
    // Six segments starting at 0; updateStyle then builds the first drawer, laid out at zero size
    // until onSizeChanged lays it out again.
    segmentCount = 6;
    progress = 0;
    updateStyle(context, StringDecoder.decode(""));
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    RotateIndicatorDrawer drawer = (RotateIndicatorDrawer) stateModel;
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    // 宽高为 wrap_content 时按表盘与指示器图片的尺寸计算
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && drawer.indicatorDrawable != null) {
      int indicatorSpace = (drawer.tickDrawable.getIntrinsicWidth() / 2 + drawer.padding) * 2;
      int desiredWidth = drawer.indicatorDrawable.getIntrinsicWidth() + indicatorSpace + paddingLeft + paddingRight;
      int size = MeasureSpec.getSize(widthMeasureSpec);
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 && desiredWidth > size ? size : desiredWidth,
          MeasureSpec.EXACTLY);
    }
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && drawer.indicatorDrawable != null) {
      // Height adds the tick allowance on one side only, so the same sizes give 220.
      int indicatorSpace = drawer.tickDrawable.getIntrinsicWidth() / 2 + drawer.padding;
      int desiredHeight = drawer.indicatorDrawable.getIntrinsicHeight() + indicatorSpace + paddingTop + paddingBottom;
      int size = MeasureSpec.getSize(heightMeasureSpec);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 && desiredHeight > size ? size : desiredHeight,
          MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // With rotation off the view behaves as a plain View; with it on but the view disabled,
    // nothing is consumed.
    if (!rotateEnabled) {
      return super.onTouchEvent(event);
    }
    RotateIndicatorDrawer drawer = (RotateIndicatorDrawer) stateModel;
    boolean handled = false;
    if (isEnabled()) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
        drawer.pressed = true;
        drawer.touchX = event.getX();
        drawer.touchY = event.getY();
        drawer.setEnabledState(true, this);
        // Stops parents from taking over the gesture while the knob is held.
        getParent().requestDisallowInterceptTouchEvent(true);
      } else {
        // Only a move the drawer accepts records the point, schedules a redraw and reports
        // drawer.progress.
        if (action == MotionEvent.ACTION_MOVE && drawer.updateTouch(event.getX(), event.getY())) {
          drawer.touchX = event.getX();
          drawer.touchY = event.getY();
          postInvalidate();
          OnRotateChangedListener listener = getRotateChangeListener();
          if (listener != null) {
            listener.onRotateChanged(this, drawer.progress);
          }
        }
        // Every non-down action, moves included, then clears pressed, lets the drawer update
        // again, resets its enabled state and releases the parent's interception lock.
        drawer.pressed = false;
        drawer.updateTouch(event.getX(), event.getY());
        drawer.setEnabledState(false, this);
        getParent().requestDisallowInterceptTouchEvent(false);
      }
      handled = true;
    }
    return handled;
  }

  public void setProgress(int progress) {
    RotateIndicatorDrawer drawerWrapper = (RotateIndicatorDrawer) stateModel;
    // Snaps to the nearest multiple of the drawer's step, e.g. 37 with step 10 → 40; only a real
    // change redraws, and no listener is called.
    int newProgress = Math.round((float) progress / drawerWrapper.step) * drawerWrapper.step;
    if (newProgress != drawerWrapper.progress) {
      drawerWrapper.progress = newProgress;
      invalidate();
    }
  }

  /**
   * 样式集
   */
  public void setStyleType(StateDrawables stateDrawables) {
    // Re-applies the style key through updateStyle, then resets the drawer's state with false.
    updateStyle(context, StringDecoder.decode(""));
    ((RotateIndicatorDrawer) stateModel).setEnabledState(false, this);
  }

  /**
   * Rebuilds the drawer only when the key changes; an equal key returns without touching the
   * current drawer.
   */
  public final void updateStyle(Context context, String newStyleKey) {
    if (!TextUtils.equals(styleKey, newStyleKey)) {
      styleKey = newStyleKey;
    } else {
      return;
    }
    stateModel = new RotateIndicatorDrawer(context, segmentCount, progress);
    ((RotateIndicatorDrawer) stateModel).layout(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(),
        getPaddingRight(), getPaddingBottom());
  }

  public OnRotateChangedListener getRotateChangeListener() {
    return rotateChangeListener;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Drawing errors are logged instead of propagating out of onDraw.
    try {
      ((RotateIndicatorDrawer) stateModel).draw(canvas, isEnabled());
    } catch (Exception e) {
      AppDebugLog.logDebug(StringDecoder.decode("") + e.getMessage());
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    try {
      ((RotateIndicatorDrawer) stateModel).layout(w, h, getPaddingLeft(), getPaddingTop(), getPaddingRight(),
          getPaddingBottom());
    } catch (Exception e) {
    }
  }

  public void setEnableRotate(boolean enableRotate) {
    rotateEnabled = enableRotate;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // After each enable change the drawer's state is reset with false, as setStyleType does.
    super.setEnabled(enabled);
    ((RotateIndicatorDrawer) stateModel).setEnabledState(false, this);
  }

  public void setOnRotateChangedListener(OnRotateChangedListener listener) {
    this.rotateChangeListener = listener;
  }

  public interface OnRotateChangedListener {
    /**
     * Called while the user is dragging the view to change rotate progress.
     */
    void onRotateChanged(RotateView view, int progress);
  }
}
