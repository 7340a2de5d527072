/*
 * Extends ResultSupplier with one method that maps an array of UrlKey selectors to a SessionInfo.
 */
package app.ads.core;

public interface Resolver extends ResultSupplier {
	SessionInfo resolve(UrlKey[] selectors);
}
