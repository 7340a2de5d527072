/*
 * Extends ApiRequest with a parameter holder, prepared UrlKey requests and an optional plugin key,
 * all copied from its builder. toCall picks the chain handler for the plugin key, creating and
 * caching one instance per key in PluginRegistry.
 */
package app.ads.core;

public class RequestTask<T> extends ApiRequest<T> {


    public final ParamHolder config;
    public final UrlKey[] requests;
    public final String pluginKey;

    public RequestTask(Builder<T> builder) {
        super(builder);
        this.pluginKey = builder.pluginKey;
        this.config = builder.config;
        this.requests = builder.requests;
    }

    public ChainHandler toCall() {
        try {
            ChainHandler result = null;
            // With no plugin key, or when the header read here is not null or empty, the method
            // returns null and no handler is used.
            if (pluginKey != null
                    && AppUtils.isNullOrEmpty(getHeader(StringDecoder.decode("")))) {
                String idKey = pluginKey;
                if (PluginRegistry.pluginInstances.containsKey(idKey)) {
                    result = PluginRegistry.pluginInstances.get(idKey);
                } else {
                    // A registered class is instantiated through its no-arg constructor and
                    // cached, so every later task with this key shares that instance.
                    Class<?> clazz = PluginRegistry.pluginClasses.get(idKey);
                    if (clazz != null) {
                        try {
                            result = (ChainHandler) clazz.newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new IllegalStateException(StringDecoder.decode("") + clazz.getName(), e);
                        }
                        PluginRegistry.pluginInstances.put(idKey, result);
                    }
                }
                // 如果处理器为空，则抛出异常
                if (result == null) {
                    throw new ParseFailureException(new SigningCredentialException(StringDecoder.decode("") + pluginKey));
                }
                return result;
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The generic cast is erased, so the original throwable is rethrown unchanged without a
        // throws clause.
        throw (E) thrown;
    }

    public static class Builder<T> extends ApiRequest.Builder<T> {

        public ParamHolder config;
        public String pluginKey;
        public UrlKey[] requests;
    }
}
