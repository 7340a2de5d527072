/*
 * Keeps one process-wide session record in memory and in shared preferences: session id and key,
 * last-update time, instance id and trace id. getInstance creates the singleton and loads it while
 * no application context is held. loadSession runs its body at most once per instance. If any
 * stored field is missing, it generates fresh values and removes the stored entry. saveSession
 * updates the id and key, stamps the time and writes all five fields as JSON through
 * SeededIvAesCipher.encryptString.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

public class SessionStore {

    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String PREFS_KEY = StringDecoder.decode("");
    public static final String JSON_SESSION_ID = StringDecoder.decode("");
    public static final String JSON_SESSION_KEY = StringDecoder.decode("");
    public static final String JSON_LAST_UPDATED = StringDecoder.decode("");
    public static final String JSON_INSTANCE_ID = StringDecoder.decode("");
    public static final String JSON_TRACE_ID = StringDecoder.decode("");

    public String sessionId;
    public String sessionKey;
    public long lastUpdated;
    public String instanceId;
    public String traceId;
    public boolean loaded = false;
    /**
     * Lazily created singleton, shared by every caller of getInstance.
     */
    public static SessionStore instance;

    /**
     * Holds the application context rather than the caller's. While it is null, getInstance keeps
     * calling loadSession.
     */
    public static Context appContext = null;

    /**
     * A call with a null context leaves appContext null, so later calls call loadSession again.
     * The loaded flag makes those repeat calls return right after the context step.
     */
    public synchronized static SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore();
        }
        if (appContext == null) {
            instance.loadSession(context);
        }
        return instance;
    }

    public final void loadSession(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // The flag is set before reading, so a failed read or parse is never retried on this
        // instance.
        if (loaded) {
            return;
        }
        loaded = true;
        String id = null;
        String key = null;
        // Default time for stored JSON that has no timestamp. It goes unused if any other field is
        // empty, because the fallback branch stamps its own time.
        Long lastUpdated = System.currentTimeMillis();
        String instanceId = null;
        String traceId = null;

        try {
            // An exception from reading or parsing is logged and leaves the locals null, which
            // sends control to the fallback branch below.
            String jsonSessionData = AdUtils.getPrefValue(PREFS_NAME, PREFS_KEY, true);
            if (!TextUtils.isEmpty(jsonSessionData)) {

                JSONObject jObj = new JSONObject(jsonSessionData);
                id = jObj.optString(JSON_SESSION_ID, "");
                key = jObj.optString(JSON_SESSION_KEY, "");
                lastUpdated = jObj.optLong(JSON_LAST_UPDATED, System.currentTimeMillis());
                instanceId = jObj.optString(JSON_INSTANCE_ID, "");
                traceId = jObj.optString(JSON_TRACE_ID, "");
            }

        } catch (Exception e) {
            LogUtils.logError(e);
        }

        LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode(""));

        // All four string fields must be non-empty to restore the record. optString returns empty
        // for a missing key, so one absent key throws away the whole record.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(instanceId) || TextUtils.isEmpty(traceId)) {
            this.sessionId = "";
            // Keeps only the last 10 hex digits. For example, an 11-digit 1a2b3c4d5e6 becomes
            // a2b3c4d5e6.
            this.sessionKey = Long.toHexString(System.currentTimeMillis());
            if (this.sessionKey.length() > 10) {
                this.sessionKey = sessionKey.substring(this.sessionKey.length() - 10);
            }
            this.lastUpdated = System.currentTimeMillis();
            // Two separate createTraceId calls, so the ids normally differ in their random suffix.
            this.instanceId = createTraceId();
            this.traceId = createTraceId();

            String prefName = PREFS_NAME;
            String keyName = PREFS_KEY;
            Context cxt = appContext;
            // The stored entry is removed only when a context is held. The new values stay in
            // memory until saveSession writes them.
            if (cxt != null) {
                SharedPreferences.Editor editor = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
                editor.remove(keyName);
                editor.apply();
            }
        } else {
            this.sessionId = id;
            this.sessionKey = key;
            this.lastUpdated = lastUpdated;
            this.instanceId = instanceId;
            this.traceId = traceId;
        }
    }

    /**
     * If this runs before loadSession, instanceId and traceId are still null. With no held
     * context, only the in-memory fields change.
     */
    public void saveSession(final String sessionId, final String sessionKey) {
        LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null or empty id or key returns before any field changes.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionKey)) {
            return;
        }
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        // The timestamp is refreshed only on a real save, not when the arguments are rejected.
        this.lastUpdated = System.currentTimeMillis();

        try {
            JSONObject jObj = new JSONObject();
            jObj.put(JSON_SESSION_ID, this.sessionId);
            jObj.put(JSON_SESSION_KEY, this.sessionKey);
            jObj.put(JSON_LAST_UPDATED, lastUpdated);
            jObj.put(JSON_INSTANCE_ID, this.instanceId);
            jObj.put(JSON_TRACE_ID, this.traceId);

            String prefName = PREFS_NAME;
            String keyName = PREFS_KEY;
            String jsonData = jObj.toString();

            Context cxt = appContext;

            if (cxt != null) {
                SharedPreferences.Editor editor = cxt.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
                String packageKey = AdUtils.getPackageKey();
                // Whatever encryptString returns is stored under the key, even an empty result.
                String encryptString = SeededIvAesCipher.encryptString(packageKey, jsonData, jsonData);
                if (TextUtils.isEmpty(encryptString)) {
                    String.format(StringDecoder.decode(""), jsonData, packageKey);
                }
                editor.putString(keyName, encryptString);
                editor.apply();
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Makes a new Random on each call. Two ids made in the same millisecond share their hex prefix
     * and differ only through the suffix.
     */
    public final String createTraceId() {
        String T = Long.toHexString(System.currentTimeMillis());
        Random random = new Random();
        // nextInt(9000) gives 0 to 8999, and adding 1000 makes the suffix always four digits, from
        // 1000 to 9999.
        return StringBuilderUtils.newBuilder(T).append(random.nextInt(9000) + 1000).toString();
    }

}
