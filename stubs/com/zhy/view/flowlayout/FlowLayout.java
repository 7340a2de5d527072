// Stand-in for zhy's flowlayout (com.zhy:flowlayout-lib, not served): lays children out in wrapping rows.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowH = 0, h = 0, w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            // Child margins are ignored here, both in measuring and in placing, and every row
            // starts at the left padding; the library's FlowLayout measures children with their
            // MarginLayoutParams margins and aligns rows by its gravity attribute.
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            if (bounded && x > 0 && x + cw > max) {
                h += rowH;
                x = 0;
                rowH = 0;
            }
            x += cw;
            w = Math.max(w, x);
            rowH = Math.max(rowH, ch);
        }
        h += rowH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > max) {
                x = getPaddingLeft();
                y += rowH;
                rowH = 0;
            }
            c.layout(x, y, x + cw, y + ch);
            x += cw;
            rowH = Math.max(rowH, ch);
        }
    }
}
