/*
 * Keeps a SlotState per slot id in memory and mirrors each put to SharedPreferences as a
 * Java-serialized, Base64 string. The singleton instance holds the map. context must be set before
 * prefs can be reached; until then put stores in memory only and Loader.load does nothing. Loader
 * reads every saved string back and refills the map.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The waterfall cursor and success-rate window of each slot (SlotState), kept in memory and in prefs. */
public final class SlotCache {
    public static final SlotCache instance = new SlotCache();
    /**
     * Both constants refer to the same object.
     */
    public static final SlotCache INSTANCE = instance;
    public static final String prefsName = StringDecoder.decode("");
    public static Context context;
    public static final Loader loader = new Loader();

    private final Map<String, SlotState> states = new HashMap<>();

    public synchronized SlotState get(String slotId) {
        return states.get(slotId);
    }

    public SlotState getState(String slotId) {
        return get(slotId);
    }

    public synchronized void put(String slotId, SlotState state) {
        states.put(slotId, state);
        // Without a context the state is kept in memory only.
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(state);
            // Closing flushes the object stream, so the byte array holds the whole state before it
            // is encoded.
            out.close();
            // The key is a prefix followed by the slot id; NO_WRAP keeps the text on one line and
            // matches the flag Loader decodes with.
            prefs.edit().putString(StringDecoder.decode("") + slotId, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A write failure is only logged; the in-memory entry stays.
            DebugLog.log(String.valueOf(e));
        }
    }

    public void saveState(String slotId, SlotState state) {
        put(slotId, state);
    }

    static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /** Reads the saved slot states back into the cache. */
    public static final class Loader {
        public void load() {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return;
            }
            for (Object value : prefs.getAll().values()) {
                // Values of other types in the same prefs file are skipped.
                if (!(value instanceof String)) {
                    continue;
                }
                // A value that cannot be decoded is skipped without stopping the loop.
                try {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode((String) value, Base64.NO_WRAP)));
                    Object state = in.readObject();
                    in.close();
                    // The slotId stored inside the state, not the prefs key, becomes the map key;
                    // states with a null slotId are dropped.
                    if (state instanceof SlotState && ((SlotState) state).slotId != null) {
                        // Locks the same monitor as get and put, because the map is shared with
                        // them.
                        synchronized (instance) {
                            instance.states.put(((SlotState) state).slotId, (SlotState) state);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
