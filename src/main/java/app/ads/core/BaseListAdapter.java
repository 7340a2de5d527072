/*
 * Abstract adapter that only passes its data list up to BaseRecyclerAdapter.
 */
package app.ads.core;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {
    public BaseListAdapter(List<T> data) {
        super(data);
    }
}
