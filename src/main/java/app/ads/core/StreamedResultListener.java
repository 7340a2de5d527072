/*
 * Receives each ParsedResult through a single onResult call.
 */
package app.ads.core;

public interface StreamedResultListener {
    void onResult(ParsedResult parsedResult);
}
