package app.ads.core;

import java.util.Map;

public class FallbackConfig extends ConfigurableRequest {

    protected FallbackConfig() {
        super(null, null);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("QApT");
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public ConfigSource getSource() {
        return null;
    }
}
