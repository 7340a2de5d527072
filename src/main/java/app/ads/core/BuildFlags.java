package app.ads.core;

public final class BuildFlags {
    /** The sandbox environment is the one ServerConfig.setEnvironment switched to its backup host. */
    public static boolean isDebugBuild() {
        return ServerConfig.hosts.contains(ServerConfig.BACKUP_HOST);
    }
}
