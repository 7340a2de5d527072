package app.ads.core;

import android.content.Context;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;

import java.util.List;

public class ComplainReportAdapter extends BaseListAdapter<ComplainReportListBean.ComplainReportDetailBean> {

  public final Context context; // 保存上下文
  public OnReportSelectedListener listener;
  public int selectedPosition = 0; // 默认选中第一项

  public interface OnReportSelectedListener {
    void onReportSelected(ComplainReportListBean.ComplainReportDetailBean item);
  }

  public ComplainReportAdapter(Context context, List<ComplainReportListBean.ComplainReportDetailBean> news) {
    super(news);
    this.context = context;
  }

}
