package com.bytedance.sdk.openadsdk.mediation.bridge;

// Stand-in for the GroMore custom video reporting interface (com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo).
public interface IMediationCustomizeVideo {
    String getVideoUrl();
    void reportVideoStart();
    void reportVideoPause(long position);
    void reportVideoContinue(long position);
    void reportVideoFinish();
    void reportVideoBreak(long position);
    void reportVideoAutoStart();
    void reportVideoStartError(int code, int extra);
    void reportVideoError(long position, int code, int extra);
}
