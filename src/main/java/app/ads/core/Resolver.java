package app.ads.core;

public interface Resolver extends ResultSupplier {
	ResolveResult resolve(UrlKey[] selectors);
}
