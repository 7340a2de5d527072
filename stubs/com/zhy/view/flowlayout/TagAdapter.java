// Stand-in for zhy's flowlayout (com.zhy:flowlayout-lib, not served): the data behind a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) onDataChangedListener.onChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
