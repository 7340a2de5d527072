package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle/CSJ SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk); start succeeds on the main thread's next turn.
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** A test sets this to make the next Pangle loads fail. */
    public static boolean stubFail;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager MANAGER = new TTAdManager();
    static void post(Runnable r) { MAIN.post(r); }

    public static void init(Context context, TTAdConfig config) { }
    public static void start(Callback callback) { post(callback::success); }
    public static TTAdManager getAdManager() { return MANAGER; }

    public interface Callback { void success(); void fail(int code, String msg); }
}
