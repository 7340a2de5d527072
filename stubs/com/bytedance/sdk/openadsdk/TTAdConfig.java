package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle init options (com.bytedance.sdk.openadsdk.TTAdConfig).
public class TTAdConfig {
    public String appId, appName;
    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();
        public Builder appId(String id) { c.appId = id; return this; }
        public Builder appName(String name) { c.appName = name; return this; }
        /**
         * These four setters ignore their arguments, which the SDK's builder stores.
         */
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder useMediation(boolean v) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public TTAdConfig build() { return c; }
    }
}
