/*
 * Turns touches on a layout into press-duration reports. ACTION_DOWN records a start time and lets
 * the listener claim the press. ACTION_UP or ACTION_CANCEL measures the hold and reports a click
 * when it lasted under two seconds, otherwise a long press. Both timestamps are cleared to -1
 * after each report.
 */
package com.dl.voice.control.ui.view;

import app.ads.core.StringDecoder;
import app.ads.core.AppDebugLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LongClickButton extends RelativeLayout {
  public LongClickListener listener;
  public long pressStartTime = -1;
  public long pressEndTime = -1;

  public LongClickButton(Context context) {
    super(context);
  }

  public LongClickButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressStartTime = System.currentTimeMillis();
        logTouch(StringDecoder.decode(""));
        // Without a listener, or when onPressStart returns false, the event goes to the normal
        // RelativeLayout handling and its result is returned.
        if (listener == null || !listener.onPressStart()) {
          return super.onTouchEvent(event);
        }
        break;
      case MotionEvent.ACTION_UP:
        logTouch(StringDecoder.decode(""));
        pressEndTime = System.currentTimeMillis();
        onPressReleased();
        break;
      case MotionEvent.ACTION_CANCEL:
        logTouch(StringDecoder.decode(""));
        pressEndTime = System.currentTimeMillis();
        onPressReleased();
        break;
      // Moves and other actions are consumed without effect.
      default:
        return true;
    }
    return true;
  }

  public final void onPressReleased() {
    // If no down time was recorded, pressStartTime is still -1, so pressTime is the current time
    // plus one and the hold counts as long.
    long pressTime = pressEndTime - pressStartTime;
    // Exactly 2000 ms counts as a long press.
    if (pressTime < 2000) {
      if (listener != null) {
        listener.onClickResult(true);
      }
    } else {
      if (listener != null) {
        listener.onClickResult(false);
      }
    }
    logTouch(StringDecoder.decode("") + (pressTime));
    pressEndTime = -1;
    pressStartTime = -1;
  }

  public void logTouch(String message) {
    AppDebugLog.logDebug(StringDecoder.decode("") + message);
  }

  public interface LongClickListener {
    /**
     * 按下时回调
     *
     * @return 是否由监听者处理本次按下事件
     */
    boolean onPressStart();

    /**
     * 松开按钮时回调,按下不足2秒时isClick为true
     */
    void onClickResult(boolean isClick);
  }

  public void setListener(LongClickListener listener) {
    this.listener = listener;
  }
}
