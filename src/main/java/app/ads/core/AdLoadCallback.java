package app.ads.core;

/** The slot load handlers (DispatchHandler, AdLoadHandler2) that MeFragNew picks by load type: AdLoadDispatchers. */
public interface AdLoadCallback extends AdLoadDispatcher {
}
