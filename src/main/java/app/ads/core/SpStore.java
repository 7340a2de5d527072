/*
 * Reads and writes single SharedPreferences values in private mode, picking the typed getter or
 * putter from the runtime type of the default or value. Holder.INSTANCE, instance, store and
 * SingletonHolder.INSTANCE all name one shared object. Each typed method goes through getRecord or
 * saveRecord, and the read/write and put/set pairs are aliases.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {
    public static final Holder holder = new Holder();

    public static class Holder {
        public static final SpStore INSTANCE = new SpStore(), instance = INSTANCE, store = INSTANCE;
    }

    public static class SingletonHolder {
        public static final SpStore INSTANCE = Holder.INSTANCE;
    }

    public SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object getRecord(Context context, String name, String key, Object defValue) {
        SharedPreferences sp = prefs(context, name);
        // Boolean, Integer, Long and Float defaults pick the matching getter, so getRecord(..., 5)
        // calls getInt. If the stored value has a different type, that getter throws
        // ClassCastException.
        if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
        if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
        if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
        // Any other default, including null, reads a string; a non-null default that is not a
        // String is turned into text with String.valueOf.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public void saveRecord(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        // Same type dispatch as getRecord; a null value reaches putString(key, null), which
        // removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public Object readValue(Context context, String name, String key, Object defValue) {
        return getRecord(context, name, key, defValue);
    }

    public void writeValue(Context context, String name, String key, Object value) {
        saveRecord(context, name, key, value);
    }

    public boolean getBoolean(Context context, String name, String key, boolean defValue) {
        // The cast holds because a Boolean default sends getRecord to getBoolean.
        return (Boolean) getRecord(context, name, key, defValue);
    }

    public void putBoolean(Context context, String name, String key, boolean value) {
        saveRecord(context, name, key, value);
    }

    public void setBoolean(Context context, String name, String key, boolean value) {
        saveRecord(context, name, key, value);
    }

    public String getString(Context context, String name, String key, String defValue) {
        // A String default reads through getString; with a null default, a missing key returns
        // null.
        return (String) getRecord(context, name, key, defValue);
    }

    public void putString(Context context, String name, String key, String value) {
        saveRecord(context, name, key, value);
    }

    public int getInt(Context context, String name, String key, int defValue) {
        return (Integer) getRecord(context, name, key, defValue);
    }

    public void putInt(Context context, String name, String key, int value) {
        saveRecord(context, name, key, value);
    }

    /**
     * There is no getLong here; readValue with a Long default reads the value back.
     */
    public void putLong(Context context, String name, String key, long value) {
        saveRecord(context, name, key, value);
    }
}
