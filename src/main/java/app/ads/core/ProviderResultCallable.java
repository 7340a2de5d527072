package app.ads.core;

import java.util.concurrent.Callable;

/**
 * {@link ValueCallbackHelper#loadResult()} 的 Callable 包装。
 */
public class ProviderResultCallable implements Callable {

    /**
     * 保存 ValueCallbackHelper 实例。
     */
    public final ValueCallbackHelper provider;

    /**
     * 初始化逻辑。
     *
     * @param provider 提供结果的 ValueCallbackHelper
     */
    public ProviderResultCallable(final ValueCallbackHelper provider) {
        this.provider = provider;
    }


    /**
     * 返回 {@link ValueCallbackHelper#loadResult()} 的结果。
     */
    @Override
    public Object call() {
        return provider.loadResult();
    }
}
