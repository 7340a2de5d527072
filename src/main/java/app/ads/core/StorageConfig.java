package app.ads.core;

import java.io.File;

/** Where stream bodies are cached before upload. */
public class StorageConfig {
    public static File cacheDir = new File(System.getProperty("java.io.tmpdir"));
}
