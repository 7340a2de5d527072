// Stand-in for the Kuaishou SDK's TK logger: keeps each native-library download/load report in memory and logs it;
// there is no report server.
package com.kwad.components.offline.api.tk;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TkLoggerReporter {
    private static final TkLoggerReporter INSTANCE = new TkLoggerReporter();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public static TkLoggerReporter get() {
        return INSTANCE;
    }

    public void reportTKSODownload(String event, JSONObject msg) {
        reports.add(msg);
        Log.d("TkLogger", event + " " + msg);
    }

    public void reportTKSOLoad(String event, JSONObject msg) {
        reports.add(msg);
        Log.d("TkLogger", event + " " + msg);
    }
}
