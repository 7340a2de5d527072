/*
 * Identifies a URL by scheme, host, port and path. Two keys are equal when all four parts match,
 * and TextUtils.equals compares them with null handled.
 */
package app.ads.core;

import android.text.TextUtils;

public class UrlKey {
    public final String scheme;
    public final String host;
    public final String port;
    public final String path;

    static {
        new UrlKey(null, null, null, null);
    }

    public UrlKey(String scheme, String host, String port, String path) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        // Strips only one leading slash, so "/img/a" becomes "img/a" and "//a" becomes "/a". A
        // null or empty path is kept as it is.
        if (path == null || path.isEmpty() || path.charAt(0) != '/') {
            this.path = path;
        } else {
            this.path = path.substring(1);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UrlKey)) {
            return false;
        }
        UrlKey other = (UrlKey) obj;

        return TextUtils.equals(this.scheme, other.scheme) && TextUtils.equals(this.host, other.host) && TextUtils.equals(this.path, other.path) && TextUtils.equals(this.port, other.port);
    }
}
