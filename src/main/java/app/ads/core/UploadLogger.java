/*
 * Writes diagnostic entries through the reporter of a ReportSession and keeps small persistent
 * records in preferences. Each log helper returns at once for a null session; otherwise it passes
 * a tag and a text or formatted throwable to the reporter. CounterStore keeps a counter that each
 * call raises by one. RecordStore keeps an insertion-ordered map of ids to action strings, stored
 * as a JSON array of pairs and cleared once it grows past 20 entries. Their methods are
 * synchronized and log storage or parse errors instead of throwing.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class UploadLogger {
    public static void log(ReportSession session, String tag, String message) {
        if (session == null) {
            return;
        }
        session.reporter.write("", tag, message);
    }

    /**
     * Joins left and right with a separator from StringDecoder before writing.
     */
    public static void logConcat(ReportSession session, String tag, String left, String right) {
        if (session == null) {
            return;
        }
        session.reporter.write("", tag, StringHelper.builder(left).append(StringDecoder.decode("")).append(right).toString());
    }

    /**
     * Unlike log and logConcat, this and the helpers below pass an action to reporter.record
     * instead of calling write.
     */
    public static void logWithText(ReportSession session, String action, String tag, String message) {
        if (session == null) {
            return;
        }
        session.reporter.record(action, tag, message);
    }

    public static void logThrowable(ReportSession session, String action, String tag, Throwable throwable) {
        if (session == null) {
            return;
        }
        session.reporter.record(action, tag, Reporter.format(throwable));
    }

    /**
     * The message comes first, then the separator, then the formatted throwable.
     */
    public static void logThrowableWithText(ReportSession session, String action, String tag, Throwable throwable, String message) {
        if (session == null) {
            return;
        }
        String body = Reporter.format(throwable);
        session.reporter.record(action, tag, StringHelper.builder(message).append(StringDecoder.decode("")).append(body).toString());
    }

    /**
     * The throwable's simple class name becomes the tag; a null throwable is ignored.
     */
    public static void logClassName(ReportSession session, String action, Throwable throwable) {
        if (session == null || throwable == null || throwable.getClass() == null) {
            return;
        }
        String className = throwable.getClass().getSimpleName();
        session.reporter.record(action, className, Reporter.format(throwable));
    }

    /**
     * Stores data as the record id and the reporter-prefixed action as its value; failures are
     * logged and swallowed.
     */
    public static synchronized void saveRecord(Context context, ReportSession session, String action, String data) {
        if (context == null || session == null) {
            return;
        }
        try {
            RecordStore.add(context, session.reporter.prefix(action), data);
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }

    public static synchronized void putValue(Context context, ReportSession session, String key, String value) {
        if (context == null || session == null) {
            return;
        }
        AdUtils.putWithKey(context, session.reporter, key, value);
    }

    public static final class CounterStore {
        public static final String KEY = StringDecoder.decode("");

        /**
         * Example: a stored "41" yields 42, which is saved and returned. A missing or unparsable
         * value counts as 0, so the first call returns 1, and the new value is returned even if
         * saving fails.
         */
        public static synchronized long nextCount(Context context) {
            long value = 0;
            try {
                String raw = PreferenceStore.load(null, context, KEY, null);
                if (!TextUtils.isEmpty(raw)) {
                    value = Long.parseLong(raw);
                }
            } catch (Throwable ignored) {
            }
            value++;
            try {
                PreferenceStore.save(null, context, KEY, Long.toString(value));
            } catch (Throwable ignored) {
            }
            return value;
        }
    }

    public static final class RecordStore {
        public static final String TAG = StringDecoder.decode("");
        public static final String PREF_KEY = StringDecoder.decode("");

        /**
         * Maps id to action and returns the id, generating a random UUID when id is empty; a null
         * context or empty action stores nothing and returns null.
         */
        public static synchronized String add(Context context, String action, String id) {
            LogUtils.formatMessage(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + action);
            if (context == null || TextUtils.isEmpty(action)) {
                return null;
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            RecordMap map = load(context);
            // The size is checked before the put: at 20 entries one more is added, giving 21, and
            // the next add clears all 21 before storing its own, so the map never exceeds 21.
            // Reusing an existing id replaces its action but keeps its place in the order.
            if (map.entries.size() > 20) {
                map.entries.clear();
            }
            map.entries.put(id, action);
            save(context, map);
            return id;
        }

        /**
         * Returns the action of the oldest entry, since LinkedHashMap iterates in insertion order,
         * or null when the store is empty.
         */
        public static synchronized String first(Context context) {
            LogUtils.formatMessage(TAG, StringDecoder.decode(""));
            if (context == null) {
                return null;
            }
            RecordMap map = load(context);
            if (map.entries.isEmpty()) {
                return null;
            }
            try {
                for (Map.Entry<String, String> entry : map.entries.entrySet()) {
                    return entry.getValue();
                }
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
            return null;
        }

        /**
         * Removes every entry whose action equals the argument and returns how many went. Keys are
         * collected first because removing while iterating entrySet would throw
         * ConcurrentModificationException.
         */
        public static synchronized int removeValue(Context context, String action) {
            LogUtils.formatMessage(TAG, StringDecoder.decode("") + action);
            if (context == null || TextUtils.isEmpty(action)) {
                return 0;
            }
            RecordMap map = load(context);
            if (map.entries.isEmpty()) {
                return 0;
            }
            try {
                ArrayList<String> removeKeys = new ArrayList<>();
                for (Map.Entry<String, String> entry : map.entries.entrySet()) {
                    if (action.equals(entry.getValue())) {
                        removeKeys.add(entry.getKey());
                    }
                }
                for (String key : removeKeys) {
                    map.entries.remove(key);
                }
                save(context, map);
                return removeKeys.size();
            } catch (Throwable e) {
                LogUtils.logError(e);
                int removed = map.entries.size();
                save(context, new RecordMap());
                return removed;
            }
        }

        /**
         * A null map is saved as an empty array.
         */
        public static synchronized void save(Context context, RecordMap map) {
            try {
                if (map == null) {
                    map = new RecordMap();
                }
                String json = map.toJson();
                PreferenceStore.save(null, context, PREF_KEY, json);
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
        }

        /**
         * Missing, empty or unreadable stored data all give an empty map, never null.
         */
        public static synchronized RecordMap load(Context context) {
            try {
                String value = PreferenceStore.load(null, context, PREF_KEY, null);
                if (TextUtils.isEmpty(value)) {
                    return new RecordMap();
                }
                return new RecordMap(value);
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
            return new RecordMap();
        }

        public static final class RecordMap {
            public final LinkedHashMap<String, String> entries = new LinkedHashMap<>();

            public RecordMap() {
            }

            /**
             * Expects an array of two-element arrays such as [["id","action"]]; a bad row stops
             * parsing and keeps the rows read before it.
             */
            public RecordMap(String json) {
                try {
                    JSONArray rows = new JSONArray(json);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONArray pair = rows.getJSONArray(i);
                        entries.put(pair.getString(0), pair.getString(1));
                    }
                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
            }

            /**
             * Writes the same pair layout in insertion order; on error it returns an empty array,
             * "[]".
             */
            public String toJson() {
                try {
                    JSONArray rows = new JSONArray();
                    for (Map.Entry<String, String> entry : entries.entrySet()) {
                        JSONArray pair = new JSONArray();
                        pair.put(entry.getKey()).put(entry.getValue());
                        rows.put(pair);
                    }
                    return rows.toString();
                } catch (Throwable e) {
                    LogUtils.logError(e);
                    return new JSONArray().toString();
                }
            }
        }
    }
}
