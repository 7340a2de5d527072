/*
 * A lazily created singleton that keeps the application context and returns a device identifier
 * from an external library. init must run before getUtdid so a context is there to pass on. Any
 * throwable from the lookup is logged, and a fixed decoded string is returned in its place.
 */
package app.ads.core;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

public class DeviceIdProvider {

    public static DeviceIdProvider instance;
    public Context context;

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public void init(Context context) {
        DeviceInfo5.getInstance();
        // Keeps the application context rather than the caller's context, so a shorter-lived
        // context is not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public String getUtdid() {
        String utdid;
        try {
            utdid = UTDevice.getUtdid(this.context);
        } catch (Throwable th) {
            ErrorLogger.logError(th);
            utdid = StringDecoder.decode("");
        }
        return utdid;
    }
}
