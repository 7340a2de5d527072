/*
 * Holds sets of header and query names, header values and an access token, and join turns a name
 * set into a single sorted string with a separator between names.
 */
package app.ads.core;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StringSetHolder implements Marker5 {
    public Set<String> headerNames = new HashSet<String>();
    public Set<String> queryNames = new HashSet<>();
    public Set<String> usedHeaderNames = new HashSet<>();
    public Set<String> usedQueryNames = new HashSet<>();
    public Map<String, List<String>> headerValues;
    public String accessToken;

    public final String join(Set<String> keys) {
        if (keys == null) {
            return "";
        }
        // Copying into a TreeSet sorts the keys in natural String order, so equal sets always
        // produce the same string; {b, a} joins as a, then the separator, then b.
        keys = new TreeSet<>(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // A separator is added before each key once the builder already holds text, so none
            // comes before the first key, and a null set gives an empty string.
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
