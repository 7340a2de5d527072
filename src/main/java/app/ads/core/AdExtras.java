/*
 * Turns a map of header names to lists of lazy value factories into a flat name-to-value map and
 * caches it. The flat map is built once, on the first getHeaders call. Each header's factory
 * values are joined with commas, and headers that end up empty are dropped. The nested
 * DefaultUserAgent builds a default map holding a single user-agent header, filled from a
 * sanitized system property. StringHeader is the plain fixed-string factory used for that value.
 */
package app.ads.core;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdExtras implements HeaderProvider {

    public final Map<String, List<LazyHeaderFactory>> headers;
    /**
     * Volatile so that the double-checked locking in getHeaders publishes a fully built map to
     * other threads.
     */
    public volatile Map<String, String> headersCache;

    public AdExtras(Map<String, List<LazyHeaderFactory>> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Checked once without the lock for speed and again inside it. This way concurrent first
        // callers build the map only once.
        if (headersCache == null) {
            synchronized (this) {
                if (headersCache == null) {
                    headersCache = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return headersCache;
    }

    /**
     * For each header, the non-empty keys from its factories are joined in list order. For
     * example, factories yielding "a" and "b" give "a,b".
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, List<LazyHeaderFactory>> entry : headers.entrySet()) {
            List<LazyHeaderFactory> values = entry.getValue();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = values.size(); i < size; i++) {
                LazyHeaderFactory headerFactory = values.get(i);
                String header = headerFactory.getKey();
                if (!TextUtils.isEmpty(header)) {
                    sb.append(header);
                    if (i != values.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String value = sb.toString();
            // A header whose factories all yield empty keys is left out of the result instead of
            // being sent with an empty value.
            if (!TextUtils.isEmpty(value)) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    /**
     * Equality and hashCode use only the source header map, so the lazily filled cache never
     * affects them.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AdExtras) {
            AdExtras other = (AdExtras) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + headers + "}";
    }


    /**
     * The static block runs once per class load. The resulting DEFAULT_HEADERS map is empty when
     * the property is unset or empty.
     */
    public static final class DefaultUserAgent {
        public static final String userAgent;
        public static final Map<String, List<LazyHeaderFactory>> DEFAULT_HEADERS;
        public Map<String, List<LazyHeaderFactory>> headers = DEFAULT_HEADERS;

        static {
            StringDecoder.decode("");
            String httpAgent = System.getProperty(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(httpAgent)) {
                // Replace control and non-ASCII characters with '?'.
                int length = httpAgent.length();
                StringBuilder sb = new StringBuilder(httpAgent.length());
                for (int i = 0; i < length; i++) {
                    char c = httpAgent.charAt(i);
                    // Keeps the tab and the printable ASCII range from space to tilde. A character
                    // such as 'é' or a newline becomes '?'.
                    if ((c > '\u001F' || c == '\t') && c < '\u007F') {
                        sb.append(c);
                    } else {
                        sb.append('?');
                    }
                }
                httpAgent = sb.toString();
            }
            userAgent = httpAgent;
            Map<String, List<LazyHeaderFactory>> temp = new HashMap<>(2);
            if (!TextUtils.isEmpty(userAgent)) {
                temp.put(StringDecoder.decode(""),
                        Collections.<LazyHeaderFactory>singletonList(new StringHeader(userAgent)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
        }

    }


    /**
     * Factory wrapping a fixed string. getKey returns that string unchanged, and equality follows
     * the string.
     */
    public static final class StringHeader implements LazyHeaderFactory {
        public final String value;

        public StringHeader(String value) {
            this.value = value;
        }

        @Override
        public String getKey() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeader) {
                StringHeader other = (StringHeader) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return StringBuilderHelper.appendAndBuild(new StringBuilder().append(StringDecoder.decode("")), value, '\'', '}');
        }
    }

}
