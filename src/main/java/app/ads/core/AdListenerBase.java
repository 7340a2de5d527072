/*
 * Base for async result listeners; priority also serves as a status code, and ActivityPayCallback
 * pays only when it is 200.
 */
package app.ads.core;

public abstract class AdListenerBase<T> {
    public int priority = 0;

    /**
     * 完成回调
     */
    public abstract void onSuccess(T result);

    /**
     * 错误回调
     *
     * @param error 异常
     */
    public abstract void onFailure(EngineException error);

    public String message = "";
}
