/*
 * Cycles a list of strings through one TextSwitcher line. A main-thread handler drives the loop:
 * message 0 shows the next string and schedules another 0 after stillTime. Any message clears
 * pending ones, so sending 1 stops the loop. setTextList swaps the strings without starting the
 * loop. setAnimTime must be called to get the slide, and it reads direction at that moment.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/** A one-line carousel: shows each text for a while, then slides it up (direction 1) for the next; message 0 starts, 1 stops. */
public class VerticalTextview extends TextSwitcher {
    public float textSize = 14.0F;
    public int direction = 1;
    public int textColor = Color.BLACK;
    /**
     * Milliseconds each string stays before the next message 0 fires.
     */
    public long stillTime = 3000L;
    public ArrayList<String> textList = new ArrayList<>();
    /**
     * Starts at -1 so the first tick shows index 0.
     */
    public int currentIndex = -1;
    public Handler handler;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory reads textSize and textColor when it builds the two child views, so later
        // changes to these fields do not reach views already made.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setMaxLines(1);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setTextColor(textColor);
            return t;
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Dropping pending ticks first keeps only one loop alive when message 0 is sent
                // again. For any other message it ends the loop.
                removeMessages(0);
                if (msg.what == 0 && !textList.isEmpty()) {
                    // The index wraps: with three strings it goes 0, 1, 2, 0. An empty list shows
                    // nothing and lets the loop end.
                    currentIndex = (currentIndex + 1) % textList.size();
                    setText(textList.get(currentIndex));
                    sendEmptyMessageDelayed(0, stillTime);
                }
            }
        };
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        // The next tick shows the first new string; the loop is not started here.
        currentIndex = -1;
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // With direction 1 the new text comes in from one view height below and the old one leaves
        // one height upward; any other value reverses both.
        int sign = direction == 1 ? 1 : -1;
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, sign, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -sign);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public View currentText() {
        return getCurrentView();
    }
}
