// Stand-in for the Kuaishou SDK's plugin load reporter: keeps each report (scene, stage, time, code, info) in
// memory and logs it; there is no report server.
package com.kwad.components.core.plugin.report;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadReporter {
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    static void record(String stage, String scene, long duration, Object... info) {
        StringBuilder sb = new StringBuilder(stage).append(' ').append(scene).append(' ').append(duration);
        for (Object o : info) {
            sb.append(' ').append(o);
        }
        reports.add(sb.toString());
        Log.d("PluginReport", sb.toString());
    }

    public static void reportInit(String scene, long duration) { record("init", scene, duration); }

    public static void reportStart(String scene, long duration) { record("start", scene, duration); }

    public static void reportStage(String scene, long duration, String info) { record("stage", scene, duration, info); }

    public static void reportStageVersion(String scene, long duration, int version) { record("stageVersion", scene, duration, version); }

    public static void reportComplete(String scene, long duration, String info) { record("complete", scene, duration, info); }

    public static void reportSuccess(String scene, long duration, String info) { record("success", scene, duration, info); }

    public static void reportVersion(String scene, long duration, int version) { record("version", scene, duration, version); }

    public static void reportFailure(String scene, long duration, int code, String reason, String info) {
        record("failure", scene, duration, code, reason, info);
    }
}
