package app.ads.core;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/** A tag adapter whose item clicks ask for a redraw through updateListener. */
public abstract class BaseRecyclerAdapter<T> extends TagAdapter<T> {
    public UpdateListener updateListener = this::notifyDataChanged;

    public interface UpdateListener {
        void onUpdate();
    }

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
    }
}
