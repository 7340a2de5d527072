/*
 * Source of a token string; getToken may throw IOException.
 */
package app.ads.core;

public interface TokenProvider {
    String getToken() throws java.io.IOException;
}
