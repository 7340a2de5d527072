package app.ads.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query or form fields of a request built by RequestFactory. */
public class RequestParams {
    public final Map<String, String> map = new LinkedHashMap<>();

    public void add(String key, String value) {
        map.put(key, value);
    }
}
