/*
 * Receives a parsed request's outcome through two overloads: the image result, or error info with
 * its exception.
 */
package app.ads.core;

public interface ImageCallback {
    void onParsed(RequestInfo request, ImageResult result);

    void onParsed(RequestInfo request, ErrorInfo error, ApiException exception);
}
