// Stand-in for zhy's flowlayout (com.zhy:flowlayout-lib, not served): shows one view per adapter item.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Item views are added bare here; the library wraps each in a TagView that takes
            // clicks and keeps its selected state.
            addView(viewAt(adapter, i));
        }
    }

    private <T> android.view.View viewAt(TagAdapter<T> a, int i) {
        return a.getView(this, i, a.getItem(i));
    }
}
