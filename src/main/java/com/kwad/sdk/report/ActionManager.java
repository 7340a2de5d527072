/*
 * Buffers report events in one shared map and uploads them in batches. addAction turns a
 * ReportEvent into a CommercialLog and then an ActionRecord, stores it unless the map is over its
 * cap, and then calls flushIfDue. flushIfDue sends a snapshot of every queued record once the map
 * is non-empty and the rule manager's interval has passed since lastReportTime. Only the
 * server-confirmed success callback removes records, and it removes exactly the snapshotted ids,
 * so records added meanwhile stay queued and a failed batch is sent again at the next due flush.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import androidx.annotation.WorkerThread;

import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.kwai.adclient.kscommerciallogger.model.CommercialLog;
import com.kwai.adclient.kscommerciallogger.model.SubBusinessType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionManager {
    /**
     * Keyed by each record's actionId, so removing a sent snapshot deletes only entries that were
     * actually in it.
     */
    public static final Map<String, ActionRecord> actionMap = new ConcurrentHashMap<>();

    /**
     * Starts at 0, so the first non-empty flush is due at once because elapsed equals the current
     * epoch time.
     */
    public static long lastReportTime;

    public static void removeReportedActions(List reportedActions) {
        removeActions(reportedActions);
    }

    public static void flushIfDue() {
        long elapsed = System.currentTimeMillis() - lastReportTime;
        // Both tests are strict: with an interval of 60000 ms, an elapsed time of exactly 60000
        // still returns without sending.
        if (actionMap.size() <= 0 || elapsed <= RuleManager.getInstance().getIntervalTime()) {
            return;
        }
        // Stamped before the request, so a failed upload also waits a full interval before the
        // next attempt.
        lastReportTime = System.currentTimeMillis();
        final List actionList = getActionList();
        RuleUtils.logWarning();
        HttpReporter.reportActions(actionList, new HttpReporter.SuccessCallback() {
            @Override
            public final void onSuccess() {
                RuleUtils.logWarning();
                // Runs synchronously inside postJson on this thread, and deletes only the ids that
                // were sent.
                removeReportedActions(actionList);
            }
        });
    }

    @WorkerThread
    public static synchronized void addAction(ReportEvent event, boolean decorated) {
        // With size > 200 the map can reach 201 entries: at 200 one more is stored, and after that
        // new events are dropped.
        if (actionMap.size() > 200) {
            RuleUtils.logDebugMessage(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            ActionRecord record = createRecord(event, decorated);
            actionMap.put(record.actionId, record);
        }
        // Runs even when the event was dropped, which is what lets a full queue drain.
        flushIfDue();
    }

    public static ActionRecord createRecord(ReportEvent event, boolean decorated) {
        CommercialLog.Builder eventBuilder = decorated ? CommercialLog.Builder.decorated() : CommercialLog.Builder.plain();
        CommercialLog item = eventBuilder.businessType(BusinessType.OTHER)
                .subBusinessType(SubBusinessType.OTHER)
                .eventName(StringDecoder.decode(""))
                .eventTag(event.eventTag)
                .data(event.toJson())
                .build();
        // The log's getType and toString results become the record's first two constructor
        // arguments, in that order.
        String payload = item.getType();
        String appInfo = item.toString();
        return new ActionRecord(payload, appInfo, event);
    }

    public static synchronized List<ActionRecord> getActionList() {
        // Copies the values so the upload and the later removal work on a fixed set while the map
        // keeps changing.
        List<ActionRecord> snapshot = new ArrayList<>(actionMap.size());
        for (Map.Entry<String, ActionRecord> entry : actionMap.entrySet()) {
            snapshot.add(entry.getValue());
        }
        return snapshot;
    }

    public static synchronized void removeActions(List<ActionRecord> actions) {
        // A null list is ignored; ids no longer present are simply skipped by remove.
        if (actions == null) return;
        for (ActionRecord rec : actions) {
            actionMap.remove(rec.actionId);
        }
    }
}
