/*
 * Single-method callback that is handed a RequestState.
 */
package app.ads.core;

public interface RequestStateListener {
    void onEvent(RequestState state);
}
