package com.qq.e.comm.managers;

// Stand-in for the GDT SDK manager (com.qq.e.comm.managers.SdkManager); never initialised here, so plugin paths stay off.
import com.qq.e.comm.pi.SVSD;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkManager {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final SdkManager INSTANCE = new SdkManager();
    public static SdkManager getInstance() { return INSTANCE; }
    public String getAppId() { return null; }
    /**
     * Always false here, unlike the SDK, which reports true once initialised.
     */
    public boolean isInitialized() { return false; }
    public PluginManager getPluginManager() { return new PluginManager(); }

    public static class PluginManager {
        public POFactory getPOFactory() { return new POFactory(); }
    }
    public static class POFactory {
        public SVSD getAPKDownloadServiceDelegate(android.app.Service service) { return null; }
    }
}
