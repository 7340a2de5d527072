/*
 * A click handler for one row of a complaint-report list. It records the row's position as the
 * adapter's selection, asks the adapter's update listener to refresh, and then passes the row's
 * detail bean to the adapter's selection listener.
 */
package app.ads.core;

import android.view.View;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;

public class ComplainItemClickListener implements View.OnClickListener {
    public final ComplainReportAdapter adapter;
    public final int position;
    public final ComplainReportListBean.ComplainReportDetailBean detail;


    public ComplainItemClickListener(ComplainReportAdapter adapter, int position,
            ComplainReportListBean.ComplainReportDetailBean detail) {
        this.adapter = adapter;
        this.position = position;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        ComplainReportAdapter ownerAdapter = this.adapter;
        // The position is the one captured when this listener was created, not one looked up at
        // click time.
        ownerAdapter.selectedPosition = position;
        BaseRecyclerAdapter.UpdateListener callback = ownerAdapter.updateListener;
        // Both listeners are optional and a null one is skipped; the refresh always runs before
        // the selection callback.
        if (callback != null) {
            callback.onUpdate();
        }
        ComplainReportAdapter.OnReportSelectedListener l = this.adapter.listener;
        if (l != null) {
            l.onReportSelected(this.detail);
        }
    }
}
