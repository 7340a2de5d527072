/*
 * Decides, for each submitted event, whether a configured rule applies, and hands matching events
 * to ActionManager. Events enter through submit. Before init finishes they are queued in
 * pendingTasks; afterwards they go to dispatch, which runs rule matching on the single worker
 * thread from RuleUtils. A rule matches when its condition filter accepts this device, its string
 * filter accepts the event's name, tag and value, and the random sample taken once per process
 * falls within its probability. The condition filter's result is computed once and cached in the
 * filter. pause makes submit drop events until resume is called.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.kwad.sdk.utils.SafeTask;

public final class RuleManager {
    // Sampled once per process and compared against each rule's probability.
    public static final float randomValue = new Random().nextFloat();
    /**
     * Set only after deviceInfo, listener and config are stored, so submit either queues the event
     * or sees a fully set-up manager.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public DeviceInfo deviceInfo;
    public RuleConfig config;
    /**
     * Created lazily as a CopyOnWriteArrayList and set back to null once flushed.
     */
    public List<ReportEvent> pendingTasks;
    public RuleListener listener;

    public RuleManager() {
    }

    public static RuleConfig getConfig(RuleManager ruleManager) {
        return ruleManager.config;
    }

    /**
     * Walks the rules in list order and returns the first that passes every check, so earlier
     * rules win when several would match. Returns null for a null or empty rule list, or when
     * nothing matches.
     */
    private Rule matchRule(RuleConfig ruleConfig, ReportEvent reportEvent) {
        List<Rule> list = ruleConfig.rules;
        if (RuleUtils.isEmptyList(list)) {
            return null;
        }
        for (Rule rule : list) {
            // probability > 0 rejects zero and NaN, and randomValue <= probability lets 1.0 always
            // pass. Because randomValue is fixed per process, a sample of 0.3 passes a rule with
            // probability 0.5 on every event and never passes one with 0.2.
            if (matchCondition(rule.conditionFilter) && matchFilters(rule.stringFilter, reportEvent) && rule.probability > 0.0d && randomValue <= rule.probability) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Called only while not yet initialized. The list is created on first use.
     */
    private void addPendingTask(ReportEvent reportEvent) {
        if (this.pendingTasks == null) {
            this.pendingTasks = new CopyOnWriteArrayList();
        }
        this.pendingTasks.add(reportEvent);
    }

    private boolean matchFilters(Rule.StringFilter stringFilter, ReportEvent reportEvent) {
        // The name must be in includes, the tag must not be in excludes, and the value must
        // contain one of the keywords. A missing or empty list passes its own check.
        return matchIncludes(stringFilter, reportEvent.eventName) && matchExcludes(stringFilter, reportEvent.eventTag) && matchKeywords(stringFilter, reportEvent.eventValue);
    }

    /**
     * Does nothing until init has completed and produced a config.
     */
    public final void reportReady() {
        if (this.initialized.get() && this.config != null) {
            RuleUtils.logWarning();
            ActionManager.flushIfDue();
        }
    }

    public static RuleManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Dispatches the events submitted before initialization finished.
    private void flushPending() {
        // Each queued event goes through the same checks as a live one. Clearing and nulling the
        // list afterwards lets addPendingTask start a fresh one if it is needed again.
        List<ReportEvent> list = this.pendingTasks;
        if (list != null) {
            for (ReportEvent event : list) {
                dispatch(event);
            }
            this.pendingTasks.clear();
            this.pendingTasks = null;
        }
    }

    private boolean matchSdkVersion(Rule.ConditionFilter conditionFilter) {
        List<String> list = conditionFilter.sdkVersions;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String sdkVersion : list) {
            if (TextUtils.equals(this.deviceInfo.getSdkVersion(), sdkVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the device if any listed entry equals its Android id, device id, IMEI or OAID. A
     * missing or empty list accepts every device.
     */
    private boolean matchDeviceIds(Rule.ConditionFilter conditionFilter) {
        String androidId = this.deviceInfo.getAndroidId();
        String deviceId = this.deviceInfo.getDeviceId();
        String imei = this.deviceInfo.getImei();
        String oaid = this.deviceInfo.getOaid();
        List<String> list = conditionFilter.deviceIds;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String next : list) {
            if (TextUtils.equals(next, androidId)) {
                return true;
            }
            if (TextUtils.equals(next, deviceId)) {
                return true;
            }
            if (TextUtils.equals(next, imei)) {
                return true;
            }
            if (TextUtils.equals(next, oaid)) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(ReportEvent reportEvent) {
        RuleConfig ruleConfig = this.config;
        // The event is dropped without a trace when there is no config, no rules, no device info
        // or no listener.
        if (ruleConfig != null && !RuleUtils.isEmptyList(ruleConfig.rules) && this.deviceInfo != null && this.listener != null) {
            RuleUtils.execute(new SafeTask() {
                @Override
                public final void doTask() {
                    // The config is read again on the worker thread through the static accessors,
                    // rather than taken from the local checked above.
                    Rule rule = RuleManager.findRule(RuleManager.this, RuleManager.getConfig(RuleManager.this), reportEvent);
                    if (rule != null) {
                        // The matched rule's probability becomes the event's value, which
                        // ReportEvent.toJson also writes as a rounded reciprocal. For example, 0.1
                        // gives 10.
                        reportEvent.setValue(rule.probability);
                        // Action type 2 passes true; any other type, including the default 1,
                        // passes false.
                        ActionManager.addAction(reportEvent, rule.actionType == 2);
                    }
                }
            });
        }
    }

    private boolean matchAppIds(Rule.ConditionFilter conditionFilter) {
        List<String> list = conditionFilter.appIds;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String appId : list) {
            if (TextUtils.equals(this.deviceInfo.getAppId(), appId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false if the value equals any excluded string, and true otherwise, including when
     * the list is missing or empty.
     */
    public static boolean matchExcludes(Rule.StringFilter stringFilter, String value) {
        List<String> list = stringFilter.excludes;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String exclude : list) {
            if (TextUtils.equals(value, exclude)) {
                return false;
            }
        }
        return true;
    }

    public static Rule findRule(RuleManager ruleManager, RuleConfig ruleConfig, ReportEvent reportEvent) {
        return ruleManager.matchRule(ruleConfig, reportEvent);
    }

    /**
     * Runs the app-id, SDK-version and device-id checks once and stores the outcome in the
     * filter's status, so later events for the same rule skip them. Device info is set only once,
     * in init.
     */
    private boolean matchCondition(Rule.ConditionFilter conditionFilter) {
        if (conditionFilter.status != Rule.ConditionFilter.statusUnknown) {
            return conditionFilter.isEnabled();
        }
        conditionFilter.setEnabled(matchAppIds(conditionFilter) && matchSdkVersion(conditionFilter) && matchDeviceIds(conditionFilter));
        return conditionFilter.isEnabled();
    }

    /**
     * Substring match: a value of "abc_click" passes the keyword "click". The value must be
     * non-null; events from submit always have a non-empty value.
     */
    public static boolean matchKeywords(Rule.StringFilter stringFilter, String value) {
        List<String> list = stringFilter.keywords;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String keyword : list) {
            if (value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact equality against the include list; any single match accepts the value.
     */
    public static boolean matchIncludes(Rule.StringFilter stringFilter, String value) {
        List<String> list = stringFilter.includes;
        if (RuleUtils.isEmptyList(list)) {
            return true;
        }
        for (String include : list) {
            if (TextUtils.equals(value, include)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for empty input and for any error thrown while parsing.
     */
    public static RuleConfig parseConfig(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                RuleConfig ruleConfig = new RuleConfig();
                ruleConfig.parseJson(jsonObject);
                return ruleConfig;
            }
        } catch (Throwable e) {
            RuleUtils.logError();
        }
        return null;
    }

    /**
     * Only affects submit: events already queued or dispatched still run.
     */
    public final synchronized void pause() {
        this.paused.set(true);
    }

    public final synchronized void resume() {
        this.paused.set(false);
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final RuleListener getListener() {
        return this.listener;
    }

    /**
     * Requires a config: before init, or after a config that failed to parse, config is null.
     */
    public final long getIntervalTime() {
        return this.config.getIntervalTime();
    }

    /**
     * Runs only while not yet initialized. If something throws before initialized is set, the flag
     * stays false and a later call can try again. A config string that fails to parse still marks
     * the manager initialized with a null config, after which dispatch drops every event.
     */
    public final void init(String configJson, DeviceInfo deviceInfo, RuleListener listener) {
        if (!this.initialized.get()) {
            try {
                new StringBuilder(StringDecoder.decode("")).append(randomValue);
                RuleUtils.logWarning();
                this.deviceInfo = deviceInfo;
                this.listener = listener;
                this.config = parseConfig(configJson);
                this.initialized.set(true);
                // Queued events are flushed only after the config is stored, so they are matched
                // against that config.
                flushPending();
            } catch (Throwable e) {
                RuleUtils.logError();
            }
        }
    }

    public final void submit(String eventName, String eventTag, String eventValue) {
        try {
            // All three strings must be non-empty; otherwise the call does nothing.
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventTag) && !TextUtils.isEmpty(eventValue)) {
                // While paused, events are discarded rather than queued.
                if (this.paused.get()) {
                    RuleUtils.logWarning();
                    return;
                }
                ReportEvent event = ReportEvent.create().setEventName(eventName).setEventTag(eventTag).setEventValue(eventValue);
                if (this.initialized.get()) {
                    dispatch(event);
                } else {
                    RuleUtils.logWarning();
                    addPendingTask(event);
                }
            }
        } catch (Throwable e) {
            RuleUtils.logError();
        }
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first used; JVM class initialisation makes this thread-safe
         * without explicit locking.
         */
        public static final RuleManager INSTANCE = new RuleManager();

        public static RuleManager getInstance() {
            return INSTANCE;
        }
    }
}
