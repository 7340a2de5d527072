package app.ads.core;

/**
 * 结果回调接口。
 */
public interface AdEventCallback {

    /**
     * 成功回调。
     */
    void onSuccess();

    /**
     * 失败回调。
     */
    void onFailure(String errorMsg);
}
