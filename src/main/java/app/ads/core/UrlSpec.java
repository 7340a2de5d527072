/*
 * Wraps a URL string as a cache key: equality, hashing, toString and the digest all use the string
 * alone, so a spec built from a URL and one built from the same text are the same key.
 */
package app.ads.core;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

/** A URL model; its string form is its cache key. */
public class UrlSpec implements Key {
    public final String stringUrl;
    public URL url;

    public UrlSpec(URL url) {
        this.url = url;
        this.stringUrl = url.toString();
    }

    public UrlSpec(String url) {
        this.stringUrl = url;
    }

    /**
     * Parses the string on the first call and keeps the result; a malformed string throws on every
     * call because url stays null.
     */
    public URL toURL() throws MalformedURLException {
        if (url == null) url = new URL(stringUrl);
        return url;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(stringUrl.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlSpec && stringUrl.equals(((UrlSpec) o).stringUrl);
    }

    @Override
    public int hashCode() {
        return stringUrl.hashCode();
    }

    @Override
    public String toString() {
        return stringUrl;
    }
}
