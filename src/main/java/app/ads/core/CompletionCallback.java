/*
 * Completion signal, with a plain variant and one carrying a message.
 */
package app.ads.core;

public interface CompletionCallback {
    void onComplete();

    void onCompleteWithMessage(String message);
}
