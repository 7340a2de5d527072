package app.ads.core;

public class ConfigException2 extends Exception {
    public ConfigException2(String detailMessage) {
        super(detailMessage);
    }
}
