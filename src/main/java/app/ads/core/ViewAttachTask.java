/*
 * A Runnable that holds a handler and a container, so that attaching the container can be
 * scheduled instead of run at once.
 */
package app.ads.core;

import android.view.ViewGroup;

public class ViewAttachTask implements Runnable {
    public final AdContainerHandler handler;

    public final ViewGroup container;

    /**
     * 初始化逻辑。
     *
     * @param handler 处理容器的 AdContainerHandler
     * @param container 目标 ViewGroup
     */
    public ViewAttachTask(final AdContainerHandler handler, final ViewGroup container) {
        this.handler = handler;
        this.container = container;
    }

    @Override
    public void run() {
        handler.attach(container);
    }
}
