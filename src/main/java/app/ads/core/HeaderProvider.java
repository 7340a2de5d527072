package app.ads.core;

import java.util.Map;

public interface HeaderProvider {
	HeaderProvider DEFAULT = createDefault();
	static HeaderProvider createDefault() {
		final LazyHeaders.Builder build = new LazyHeaders.Builder();
		return new LazyHeaders(build.headers);
	}
	Map<String, String> getHeaders();
}
