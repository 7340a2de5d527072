/*
 * Callback for complaint actions: a result code with message, and a loaded report list.
 */
package app.ads.core;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;

public interface ComplainListener extends Callback3 {

    void onResult(int code, String msg);


    void onListLoaded(ComplainReportListBean complainListBean);
}
