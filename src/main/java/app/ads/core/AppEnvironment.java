package app.ads.core;

/** Static set-up hook that AdConfigData.SlotItem runs before its constants; nothing else needs it in this build. */
public final class AppEnvironment {
    public static void init() {
    }
}
