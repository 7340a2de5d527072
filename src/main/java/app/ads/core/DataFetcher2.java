/*
 * Extends DataFetcher without adding any members.
 */
package app.ads.core;

public interface DataFetcher2<T> extends DataFetcher<T> {
}
