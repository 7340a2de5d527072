/*
 * A ViewPager that reports any child of one exact class as scrollable, so a drag that starts over
 * that child is left for the child to handle instead of turning the page. Every other view gets
 * the default check.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class AppViewPager extends ViewPager {
    public AppViewPager(@NonNull Context context) {
        super(context);
    }

    public AppViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 指定类名的 View 一律视为可滚动，由其自行处理滑动
     */
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // getName returns the fully qualified name and equals needs an exact match, so subclasses
        // of that class fall through to the default.
        if (v.getClass().getName().equals(StringDecoder.decode(""))) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

}
