package app.ads.core;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StringSetHolder implements Marker5 {
    public Set<String> keys = new HashSet<String>();
    public Set<String> values = new HashSet<>();
    public Set<String> extras = new HashSet<>();
    public Set<String> tags = new HashSet<>();
    public Map<String, List<String>> multiHeaders;
    public String referer;

    public final String join(Set<String> keys) {
        if (keys == null) {
            return "";
        }
        keys = new TreeSet<>(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (!AppUtils.isNullOrEmpty(sb.toString())) {
                sb.append(StringDecoder.decode("PA=="));
            }
            sb.append(key);
        }
        return sb.toString();
    }

    public <T> void configure(ApiRequest<T> request, KeyProvider keyProvider, String host) {

    }
}
