/*
 * Turns a ReportRequest into a DataReportRequest, runs the remote report on a background thread
 * through the TrackingClient held in the static client field, and waits by polling the static
 * TrackingClient.lastResult slot before mapping the reply's result map onto a ReportResult.
 * uploadLog sends log content through the same client's bug-track service and reads a boolean flag
 * from the JSON reply. Both methods need client to be set first, and it must be a TrackingClient,
 * or they throw.
 */
package app.ads.core;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporter implements EventReporter {
    public static EventReporter instance;
    public static Tracker client;

    /**
     * A null request still reaches the client check below, so a missing client throws even then;
     * otherwise a null request makes the method return null.
     */
    public ReportResult report(ReportRequest request) {
        DataReportRequest req = new DataReportRequest();
        if (request != null) {
            req.os = request.os;
            req.rpcVersion = request.rpcVersion;
            req.bizType = StringDecoder.a("");
            req.bizData = new HashMap<>();
            req.bizData.put(StringDecoder.a(""), request.clientKey);
            req.bizData.put(StringDecoder.a(""), request.clientToken);
            req.bizData.put(StringDecoder.a(""), request.clientId);
            req.bizData.put(StringDecoder.a(""), request.clientExtra);
            req.deviceData = request.deviceData;
        } else {
            req = null;
        }
        // The cast throws ClassCastException if client holds another Tracker type.
        TrackingClient tracker = (TrackingClient) client;
        if (tracker == null) {
            throw new NullPointerException();
        }
        DataReportResult result;
        if (req == null) {
            result = null;
        } else {
            // With no dataReportService no thread starts and the slot is read as it stands,
            // without being cleared.
            if (tracker.dataReportService != null) {
                // Clearing the shared static slot before starting the task lets the loop tell a
                // fresh reply apart; without it a value left from an earlier call would end the
                // wait at once.
                TrackingClient.lastResult = null;
                new Thread(new DataReportTask(tracker, req)).start();
                // poll for the result of the background call for up to five minutes
                for (int remaining = 300000; TrackingClient.lastResult == null && remaining >= 0; remaining -= 50) {
                    try {
                        // Each pass sleeps 50 ms and the loop runs while remaining >= 0, so 300000
                        // down to 0 gives 6001 checks; if the task never sets the slot, result
                        // stays null and the method returns null.
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        // InterruptedException leaves the method unchecked through sneakyThrow.
                        throw sneakyThrow(e);
                    }
                }
            }
            result = TrackingClient.lastResult;
        }
        ReportResult ret = new ReportResult();
        if (result != null) {
            ret.success = result.success;
            ret.resultCode = result.resultCode;
            Map<String, String> resultData = result.resultData;
            if (resultData != null) {
                // A reply with no result map yields a ReportResult carrying only success and
                // resultCode.
                ret.deviceFp = resultData.get(StringDecoder.a(""));
                ret.apanId = resultData.get(StringDecoder.a(""));
                ret.apdid = resultData.get(StringDecoder.a(""));
                ret.apdidToken = resultData.get(StringDecoder.a(""));
                ret.interval = resultData.get(StringDecoder.a(""));
                ret.reserved = "";
                String netInfo = resultData.get(StringDecoder.a(""));
                if (CommonUtils.isNotBlank(netInfo)) {
                    if (netInfo.length() > 0) {
                        // primaryFlag is the first character and secondaryFlag the third, so a
                        // value "a_b" gives "a" and "b", while a two-character value sets only
                        // primaryFlag.
                        ret.primaryFlag = "" + netInfo.charAt(0);
                    }
                    if (netInfo.length() >= 3) {
                        ret.secondaryFlag = "" + netInfo.charAt(2);
                    }
                }
                // extendData is left at its default when the key is absent.
                if (resultData.containsKey(StringDecoder.a(""))) {
                    ret.extendData = resultData.get(StringDecoder.a(""));
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * Returns false for blank content, a missing service, a failed call or a blank reply.
     */
    public boolean uploadLog(String content) {
        TrackingClient tracker = (TrackingClient) client;
        String response = null;
        if (tracker == null) {
            throw new NullPointerException();
        }
        boolean blank = CommonUtils.isBlank(content);
        boolean success = false;
        if (!blank) {
            BugTrackMessageService service = tracker.bugTrackService;
            if (service != null) {
                try {
                    response = service.logCollect(CommonUtils.prepareLogContent(content));
                } catch (Throwable e) {
                    // a failed remote call leaves the response empty
                }
                if (!CommonUtils.isBlank(response)) {
                    try {
                        // The reply must be a JSON object holding a Boolean under this key; bad
                        // JSON or a missing key raises JSONException, rethrown unchecked, and a
                        // non-Boolean value raises ClassCastException.
                        success = (Boolean) new JSONObject(response).get(StringDecoder.a(""));
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                }
            }
        }
        return success;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast to T, so the checked exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
