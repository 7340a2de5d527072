// Stand-in for the Kuaishou plugin library's settings: retry count, executor and the names of the plugin folders and files.
package com.kwad.library.solder.lib.ext;

import java.util.concurrent.ExecutorService;

public final class PluginExtension {
    private final Builder b;

    private PluginExtension(Builder builder) { b = builder; }

    public String getTag() { return b.tag; }

    public int getRetryCount() { return b.maxRetryCount; }

    public ExecutorService getExecutor() { return b.executor; }

    public String getDirName() { return b.dirName; }

    public String getFileName() { return b.fileName; }

    public String getFileSuffix() { return b.fileSuffix; }

    public String getExtractDirName() { return b.extractDirName; }

    public String getOptDirName() { return b.optDirName; }

    public boolean isForceInstall() { return b.forceInstall; }

    public boolean isUseCache() { return b.useCache; }

    public int getThreadPoolCoreSize() { return b.corePoolSize; }

    /** The version of this plugin library (the stand-in's own). */
    public int getVersionCode() { return 1; }

    public static final class Builder {
        String tag;
        int maxRetryCount;
        boolean debug;
        boolean parallel;
        int corePoolSize;
        ExecutorService executor;
        String dirName = "plugins";
        String fileName = "base.apk";
        String fileSuffix = ".apk";
        String extractDirName = "extract";
        String optDirName = "opt";
        boolean forceInstall;
        boolean useCache = true;

        public Builder setTag(String tag) { this.tag = tag; return this; }

        public Builder setMaxRetryCount(int count) { this.maxRetryCount = count; return this; }

        public Builder setDebug(boolean debug) { this.debug = debug; return this; }

        public Builder setParallel(boolean parallel) { this.parallel = parallel; return this; }

        public Builder setExecutor(ExecutorService executor) { this.executor = executor; return this; }

        public Builder setCorePoolSize(int size) { this.corePoolSize = size; return this; }

        public PluginExtension build() { return new PluginExtension(this); }
    }
}
