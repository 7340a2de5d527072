/*
 * Receives a parsed request's result: either its response, or an error with details.
 */
package app.ads.core;

public interface JsonParseListener {

    void onParsed(RequestInfo providerTask, HttpResponseBase responseBase);

    void onParsed(RequestInfo providerTask, ErrorCodeException e, ErrorDetail errorDetail);
}
