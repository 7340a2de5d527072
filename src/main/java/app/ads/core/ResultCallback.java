package app.ads.core;

public interface ResultCallback<T> {
    /**
     * 结果回调
     *
     * @param result 结果
     */
    void onResult(T result);
}
