/*
 * Marker interface that adds nothing to ActivityContextProvider, so it can serve as
 * PresenterBase's view type.
 */
package app.ads.core;

public interface ViewHost extends ActivityContextProvider {
}
