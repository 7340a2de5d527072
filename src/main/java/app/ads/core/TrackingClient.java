/*
 * Keeps one lazily created client. Its constructor passes the url to an aa object, builds an h
 * from the context as mrpcClient, and calls its a method with each service interface and the aa
 * object to fill the two service fields.
 */
package app.ads.core;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class TrackingClient implements Tracker {
    public static TrackingClient instance;
    public static DataReportResult lastResult;
    public w mrpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public TrackingClient(Context context, String url) {
        aa rpcSettings = new aa();
        rpcSettings.a(url);
        mrpcClient = new h(context);
        bugTrackService = mrpcClient.a(BugTrackMessageService.class, rpcSettings);
        dataReportService = mrpcClient.a(DataReportService.class, rpcSettings);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context and url matter
     * only on the first call, and later calls get the same instance whatever they pass.
     */
    public static synchronized TrackingClient getInstance(Context context, String url) {
        if (instance == null) {
            instance = new TrackingClient(context, url);
        }
        return instance;
    }
}
