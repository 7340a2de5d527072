/*
 * Runs one data report through the owner's service and stores the outcome in TrackingClient's
 * static lastResult, so the last task to finish wins. Any Throwable becomes a failed result
 * instead of escaping run.
 */
package app.ads.core;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 数据上报操作实现类
 * 调用 reportData 执行数据上报，失败时把异常堆栈写入结果
 */
public class DataReportTask implements Runnable {
    public final DataReportRequest request;
    public final TrackingClient owner;

    public DataReportTask(TrackingClient monitor, DataReportRequest request) {
        this.owner = monitor;
        this.request = request;
    }

    @Override
    public void run() {

            try {
                TrackingClient.lastResult = this.owner.dataReportService.reportData(request);
            } catch (Throwable e) {
                // The failure result code is the decoded prefix followed by the full stack trace.
                DataReportResult result = new DataReportResult();
                TrackingClient.lastResult = result;
                result.success = false;
                StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                result.resultCode = builder.append(writer.toString()).toString();
                StringBuilder logBuilder = new StringBuilder(StringDecoder.decode(""));
                StringWriter logWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(logWriter));
                logBuilder.append(logWriter.toString());
            }

    }
}
