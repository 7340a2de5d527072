package app.ads.core;

/**
 * 回调接口。
 */
public interface KeyboardChangeListener {
    /**
     * 回调结果。
     */
    void onResult(boolean value, int reason);
}
