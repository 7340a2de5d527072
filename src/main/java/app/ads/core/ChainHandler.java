/*
 * One step in a handler chain: handles a request task with a credential and may throw
 * ParseFailureException.
 */
package app.ads.core;

public interface ChainHandler {
    void handle(RequestTask subject, AccessCredential ext) throws ParseFailureException;
}
