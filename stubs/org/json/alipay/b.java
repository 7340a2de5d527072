// Stand-in for the Alipay SDK's bundled org.json copy: org.json.alipay.b is its JSONObject (kept over Android's org.json parser).
package org.json.alipay;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

public class b {
    public final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public b() {
    }

    public b(Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) map.put(String.valueOf(e.getKey()), wrap(e.getValue()));
    }

    public b(String json) throws JSONException {
        this(new org.json.JSONObject(json));
    }

    b(org.json.JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, wrap(json.opt(key)));
        }
    }

    public Iterator<String> a() {
        return map.keySet().iterator();
    }

    public Object a(String key) {
        return map.get(key);
    }

    /** Quotes a string as a JSON string literal. */
    public static String c(String value) {
        return org.json.JSONObject.quote(value);
    }

    static Object wrap(Object v) {
        // A JSON null is stored as Java null, so a(String) gives null both for a null value and
        // for an absent key; the JSON.org JSONObject keeps a NULL sentinel apart from an absent
        // key.
        if (v == null || v == org.json.JSONObject.NULL) return null;
        if (v instanceof org.json.JSONObject) return new b((org.json.JSONObject) v);
        if (v instanceof org.json.JSONArray) return new a((org.json.JSONArray) v);
        if (v instanceof Map) return new b((Map<?, ?>) v);
        if (v instanceof Collection) return new a((Collection<?>) v);
        return v;
    }

    static void write(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof b || v instanceof a) sb.append(v);
        else if (v instanceof Boolean || v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) sb.append(v);
        else if (v instanceof Number) {
            try {
                sb.append(org.json.JSONObject.numberToString((Number) v));
            } catch (JSONException e) {
                sb.append(c(v.toString()));
            }
        } else sb.append(c(v.toString()));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(c(e.getKey())).append(':');
            write(sb, e.getValue());
        }
        return sb.append('}').toString();
    }
}
