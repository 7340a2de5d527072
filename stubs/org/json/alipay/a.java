// Stand-in for the Alipay SDK's bundled org.json copy: org.json.alipay.a is its JSONArray (kept over Android's org.json parser).
package org.json.alipay;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

public class a {
    public final ArrayList<Object> list = new ArrayList<>();

    public a() {
    }

    public a(Collection<?> values) {
        for (Object v : values) list.add(b.wrap(v));
    }

    public a(String json) throws JSONException {
        this(new org.json.JSONArray(json));
    }

    a(org.json.JSONArray json) {
        for (int i = 0; i < json.length(); i++) list.add(b.wrap(json.opt(i)));
    }

    public int a() {
        return list.size();
    }

    public Object a(int index) {
        return list.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            b.write(sb, list.get(i));
        }
        return sb.append(']').toString();
    }
}
