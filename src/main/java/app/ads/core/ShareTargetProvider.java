/*
 * Base request that builds five UrlKeys sharing one URL, host and request name, each with its own
 * constant name.
 */
package app.ads.core;

/**
 * 分享目标提供者
 */
public abstract class ShareTargetProvider extends ConfigurableRequest {

    public ShareTargetProvider(String apiBaseHost, String requestPath) {
        super(apiBaseHost, requestPath);

    }

    @Override
    public UrlKey[] buildKeys(RequestConfig client) {
        String[] names = new String[] {ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""),ObfuscatedStrings.decode(""),ObfuscatedStrings.decode("")};

        UrlKey[] keys = new UrlKey[5];
        // buildUrl is called once per key with the same requestPath, so all five keys get equal
        // URLs.
        for (int i = 0; i < 5; i++) {
            String name = names[i];
            String url = client.buildUrl(this.requestPath);
            UrlKey key = new UrlKey(name, url, client.host, getRequestName(client));
            keys[i] = key;
        }

        return keys;
    }
}
