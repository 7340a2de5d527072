/*
 * Supplies a map of header names to values; DEFAULT is built once from the headers of a new
 * AdExtras.DefaultUserAgent.
 */
package app.ads.core;

import java.util.Map;

public interface HeaderProvider {
	HeaderProvider DEFAULT = createDefault();
	static HeaderProvider createDefault() {
		final AdExtras.DefaultUserAgent build = new AdExtras.DefaultUserAgent();
		return new AdExtras(build.headers);
	}
	Map<String, String> getHeaders();
}
