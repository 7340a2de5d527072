/*
 * Collects one session's error and event entries, each a JSON array of action, tag and message,
 * and renders both lists with an action into one JSON string. A muted reporter records nothing.
 * The lists are never cleared here, so each render includes every entry so far.
 */
package app.ads.core;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Collects one session's error and event entries and renders them as one stat record. */
public class Reporter {
    public final Context context;
    public final boolean muted;
    public final List<String> errors = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public Reporter(Context context, boolean muted) {
        this.context = context;
        this.muted = muted;
    }

    public synchronized void record(String action, String tag, String message) {
        if (!muted) errors.add(new JSONArray().put(action).put(tag).put(message).toString());
    }

    public synchronized void write(String action, String tag, String message) {
        if (!muted) events.add(new JSONArray().put(action).put(tag).put(message).toString());
    }

    /**
     * Entries are stored as JSON text, so they nest as strings. For example, one error a, b, c and
     * getKey("x") give ["x",["[\"a\",\"b\",\"c\"]"],[]].
     */
    public synchronized String getKey(String action) {
        return new JSONArray().put(action).put(new JSONArray(errors)).put(new JSONArray(events)).toString();
    }

    public String prefix(String action) {
        return getKey(action);
    }

    public static String format(Throwable throwable) {
        // A null throwable gives an empty string instead of throwing.
        if (throwable == null) return "";
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
