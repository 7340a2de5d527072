/*
 * Flow-layout adapter that inflates one TextView per complaint-report item, shows the item's
 * content, and marks as selected the view whose position equals selectedPosition. Each view gets
 * its own click listener built from the adapter, the position and the item.
 */
package app.ads.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl.jinglei.loud.R;
import com.zhy.view.flowlayout.FlowLayout;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;

import java.util.List;

public class ComplainReportAdapter extends BaseListAdapter<ComplainReportListBean.ComplainReportDetailBean> {

  public final Context context; // 保存上下文
  public OnReportSelectedListener listener;
  /**
   * Position in the list, not an item id; 0 selects the first item. getView compares each position
   * against it, so a change shows only in views built after it.
   */
  public int selectedPosition = 0; // 默认选中第一项

  public interface OnReportSelectedListener {
    void onReportSelected(ComplainReportListBean.ComplainReportDetailBean item);
  }

  public ComplainReportAdapter(Context context, List<ComplainReportListBean.ComplainReportDetailBean> news) {
    super(news);
    this.context = context;
  }

  @Override
  public View getView(FlowLayout parent, int position, ComplainReportListBean.ComplainReportDetailBean item) {
    // Inflating with attachToRoot false returns the layout's root view, which the cast requires to
    // be a TextView.
    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_comlain_report, parent, false);
    tv.setText(item.getContent());
    tv.setSelected(position == selectedPosition);
    tv.setOnClickListener(new ComplainItemClickListener(this, position, item));
    return tv;
  }
}
