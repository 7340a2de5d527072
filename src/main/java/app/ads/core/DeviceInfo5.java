package app.ads.core;

/** Process-wide device info holder, created once when DeviceIdProvider starts. */
public final class DeviceInfo5 {
    public static DeviceInfo5 instance;

    public static synchronized DeviceInfo5 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo5();
        }
        return instance;
    }
}
