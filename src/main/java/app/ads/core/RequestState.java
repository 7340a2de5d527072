/*
 * Stages of a request: waiting, in progress, parsed, completed, error, failed or cancelled.
 */
package app.ads.core;

public enum RequestState {
    WAITING, IN_PROGRESS, PARSED, COMPLETED, ERROR, FAILED, CANCELLED
}
