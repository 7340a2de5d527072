/*
 * Holds reporting settings as a lazily created singleton, restored from a JSON string in local
 * preferences and refreshed from the server on a background thread. fromJson sets every field from
 * a JSON object, with a fallback for each key, and toJson writes the fields back. As a result, a
 * fetch followed by a save persists the merged settings for the next getInstance. Rules are kept
 * as name, value and extra triples, in a list that stays null when the JSON has no rules array.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报配置
 * 以JSON格式保存在本地，并可从服务端拉取更新
 */
public final class ReportConfig {
    public static final String LOG_TAG = StringDecoder.decode("");
    public static final String DEFAULT_ENDPOINT = StringDecoder.decode("");
    public static final String STORE_NAME = StringDecoder.decode("");
    public static final String TIMEOUT_KEY = StringDecoder.decode("");
    public static final String DEBUG_KEY = StringDecoder.decode("");
    public static final String ROOT_KEY = StringDecoder.decode("");
    public static final String ENDPOINT_KEY = StringDecoder.decode("");
    public static final String RULES_KEY = StringDecoder.decode("");
    public static final String SAMPLE_RATE_KEY = StringDecoder.decode("");
    public static final String SEND_ENABLED_KEY = StringDecoder.decode("");
    public static final String STORE_ENABLED_KEY = StringDecoder.decode("");
    public static final String SECURE_ENABLED_KEY = StringDecoder.decode("");
    public static final String TRACE_ENABLED_KEY = StringDecoder.decode("");
    public static final String BATCH_ENABLED_KEY = StringDecoder.decode("");
    public static final String TAG_KEY = StringDecoder.decode("");
    public static final String LOG_ENABLED_KEY = StringDecoder.decode("");
    public static final String VERBOSE_KEY = StringDecoder.decode("");
    public static final String STRICT_KEY = StringDecoder.decode("");
    public static final String AUTO_REPORT_KEY = StringDecoder.decode("");
    /**
     * Cached singleton; it is null until the first getInstance call.
     */
    public static ReportConfig instance;

    /**
     * The timeout, sample rate and flag defaults below match the fallbacks that fromJson uses for
     * missing keys, except for enabled, which neither fromJson nor toJson touches.
     */
    public int timeoutMs = 10000;
    public boolean debugEnabled = false;
    public String endpoint = StringDecoder.decode("");
    public int sampleRate = 10;
    public boolean sendEnabled = true;
    public boolean storeEnabled = true;
    public boolean enabled = false;
    public boolean secureEnabled = false;
    public boolean traceEnabled = true;
    public boolean batchEnabled = true;
    public String tagValue = "";
    public boolean logEnabled = false;
    public boolean verboseEnabled = false;
    public boolean strictMode = false;
    public boolean autoReport = true;
    /**
     * Null means no rules array was present, which is not the same as an empty list.
     */
    public List<Rule> rules = null;

    public static ReportConfig getInstance() {
        // The instance is assigned before loading, so it stays usable with its defaults when
        // nothing is stored or when the stored JSON fails to parse; the error is only logged.
        if (instance == null) {
            instance = new ReportConfig();
            Context context = DeviceIdProvider.getInstance().context;
            ReportSession.current();
            String jsonString = PreferenceStore.load(null, context, STORE_NAME, null);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    instance.fromJson(jsonObject);
                } catch (Throwable t) {
                    LogUtils.logError(t);
                }
            }
        }

        return instance;
    }

    // 超出 1000~20000 范围时使用默认值 10000
    public int getTimeoutMs() {

        // Both bounds are inclusive: 1000 and 20000 are returned as stored, while 500 or 25000
        // yield 10000. Each call logs which branch was taken.
        if (timeoutMs >= 1000 && timeoutMs <= 20000) {
            LogUtils.formatMessage(LOG_TAG, StringDecoder.decode("") + timeoutMs);
            return timeoutMs;
        }
        LogUtils.formatMessage(LOG_TAG, StringDecoder.decode(""));
        return 10000;
    }

    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The clamped timeout is written, so an out-of-range stored value is persisted as
            // 10000.
            jsonObject.put(TIMEOUT_KEY, getTimeoutMs());
            jsonObject.put(DEBUG_KEY, debugEnabled);
            jsonObject.put(ENDPOINT_KEY, endpoint);
            jsonObject.put(SAMPLE_RATE_KEY, sampleRate);
            JSONArray rulesArray;
            // When rules is null, a null value is put, which org.json treats as removing the key,
            // so fromJson later reads rules back as null.
            if (rules == null) {
                rulesArray = null;
            } else {
                rulesArray = new JSONArray();
                for (Rule rule : rules) {
                    rulesArray.put(Rule.toJson(rule));
                }
            }
            jsonObject.put(RULES_KEY, rulesArray);

            jsonObject.put(SEND_ENABLED_KEY, sendEnabled);
            jsonObject.put(STORE_ENABLED_KEY, storeEnabled);
            jsonObject.put(SECURE_ENABLED_KEY, secureEnabled);
            jsonObject.put(TRACE_ENABLED_KEY, traceEnabled);
            jsonObject.put(BATCH_ENABLED_KEY, batchEnabled);
            jsonObject.put(TAG_KEY, tagValue);
            jsonObject.put(LOG_ENABLED_KEY, logEnabled);
            jsonObject.put(VERBOSE_KEY, verboseEnabled);
            jsonObject.put(STRICT_KEY, strictMode);
            jsonObject.put(AUTO_REPORT_KEY, autoReport);
            return jsonObject;
        } catch (Throwable t) {
            // Any failure is rethrown unchanged and unwrapped, even though toJson declares no
            // checked exceptions.
            throw rethrow(t);
        }
    }

    public final void fromJson(JSONObject configData) {
        // Every field is overwritten, so a key missing from configData resets that setting to its
        // default instead of keeping the current value.
        this.timeoutMs = configData.optInt(TIMEOUT_KEY, 10000);
        this.debugEnabled = configData.optBoolean(DEBUG_KEY, false);
        this.endpoint = configData.optString(ENDPOINT_KEY, DEFAULT_ENDPOINT).trim();
        this.sampleRate = configData.optInt(SAMPLE_RATE_KEY, 10);

        JSONArray rulesArray = configData.optJSONArray(RULES_KEY);
        List<Rule> ruleList = null;
        if (rulesArray != null) {
            ruleList = new ArrayList<>();
            int arrayLength = rulesArray.length();
            for (int i = 0; i < arrayLength; ++i) {
                // Entries that are not JSON objects yield null and are skipped; a rule whose keys
                // are missing gets empty strings from optString and 0 for its value.
                JSONObject ruleObject = rulesArray.optJSONObject(i);
                Rule rule = ruleObject == null ? null : new Rule(ruleObject.optString(StringDecoder.decode("")), ruleObject.optInt(StringDecoder.decode(""), 0), ruleObject.optString(StringDecoder.decode("")));
                if (rule != null) {
                    ruleList.add(rule);
                }
            }
        }
        this.rules = ruleList;

        this.sendEnabled = configData.optBoolean(SEND_ENABLED_KEY, true);
        this.storeEnabled = configData.optBoolean(STORE_ENABLED_KEY, true);
        this.secureEnabled = configData.optBoolean(SECURE_ENABLED_KEY, false);
        this.traceEnabled = configData.optBoolean(TRACE_ENABLED_KEY, true);
        this.batchEnabled = configData.optBoolean(BATCH_ENABLED_KEY, true);
        this.tagValue = configData.optString(TAG_KEY, "");
        this.logEnabled = configData.optBoolean(LOG_ENABLED_KEY, false);
        this.verboseEnabled = configData.optBoolean(VERBOSE_KEY, false);
        this.strictMode = configData.optBoolean(STRICT_KEY, false);
        this.autoReport = configData.optBoolean(AUTO_REPORT_KEY, true);

    }

    /**
     * Starts a new thread on each call and returns at once; callers get no signal when the refresh
     * ends.
     */
    public void fetchConfig(final ReportSession session, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonResponseBody uploadResult = new JsonPayload().fetchConfig(session, context, "");
                    if (uploadResult != null) {
                        String responseData = uploadResult.json;
                        if (!TextUtils.isEmpty(responseData)) {
                            try {
                                // Settings are applied only when the response holds the root
                                // object; otherwise they stay as they were and a message is
                                // logged.
                                JSONObject configObject = new JSONObject(responseData).optJSONObject(ROOT_KEY);
                                if (configObject != null) {
                                    ReportConfig.this.fromJson(configObject);
                                } else {
                                    LogUtils.formatMessage(LOG_TAG, StringDecoder.decode(""));
                                }
                            } catch (Throwable t) {
                                LogUtils.logError(t);
                            }
                        }
                        // The save runs whenever a response object came back, even if its body was
                        // empty or could not be parsed, so the stored JSON then reflects the
                        // current in-memory settings.
                        ReportSession.current();
                        // 将当前配置保存到本地
                        try {
                            JSONObject jsonObject = ReportConfig.this.toJson();
                            PreferenceStore.save(null, DeviceIdProvider.getInstance().context, STORE_NAME, jsonObject.toString());
                        } catch (Exception e) {
                            LogUtils.logError(e);
                        }
                    }

                } catch (Throwable t) {
                    // A failure in the fetch itself is logged and ends the thread without saving.
                    LogUtils.logError(t);
                }
            }
        }).start();
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast is unchecked and the original throwable is thrown as it
        // is; the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * One configured rule with a name, an integer value and an extra string, serialized under
     * three fixed keys.
     */
    public static final class Rule {
        public final String name;
        public final int value;
        public final String extra;

        public Rule(String name, int value, String extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }

        public static JSONObject toJson(Rule rule) {
            // Returns null for a null rule, and also when building the object fails, after logging
            // the error.
            if (rule == null) return null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), rule.name);
                jsonObject.put(StringDecoder.decode(""), rule.value);
                jsonObject.put(StringDecoder.decode(""), rule.extra);
                return jsonObject;
            } catch (JSONException e) {
                LogUtils.logError(e);
            }
            return null;

        }

        @Override
        public String toString() {
            // String.valueOf turns a null JSON result into the text null.
            return String.valueOf(toJson(this));
        }
    }
}
