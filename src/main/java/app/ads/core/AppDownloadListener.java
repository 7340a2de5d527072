/*
 * Download listener for the ad SDK's app-download flow. Each callback with names passes the file
 * and app names to Preconditions.checkNotNullArgument and does nothing else, so progress, pause,
 * failure, finish and install events have no further effect here.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import org.jetbrains.annotations.NotNull;

public final class AppDownloadListener implements TTAppDownloadListener {
    /**
     * 下载进度回调
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, @NotNull String fileName, @NotNull String appName) {
        // The byte counts are read by no code; only the two names reach the precondition helper.
        Preconditions.checkNotNullArgument(fileName, StringCodec.decode(StringDecoder.a("")));
        Preconditions.checkNotNullArgument(appName, StringCodec.decode(StringDecoder.a("")));
    }

    /**
     * Takes no arguments, so there is nothing to check and the body stays empty.
     */
    @Override
    public void onIdle() {
    }

    /**
     * 下载中，点击暂停触发
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, @NotNull String fileName, @NotNull String appName) {
        Preconditions.checkNotNullArgument(fileName, StringCodec.decode(StringDecoder.a("")));
        Preconditions.checkNotNullArgument(appName, StringCodec.decode(StringDecoder.a("")));
    }

    /**
     * 下载失败回调
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, @NotNull String fileName, @NotNull String appName) {
        Preconditions.checkNotNullArgument(fileName, StringCodec.decode(StringDecoder.a("")));
        Preconditions.checkNotNullArgument(appName, StringCodec.decode(StringDecoder.a("")));
    }

    /**
     * 下载完成回调
     */
    @Override
    public void onDownloadFinished(long totalBytes, @NotNull String fileName, @NotNull String appName) {
        // Unlike the active, paused and failed callbacks, this one gets no current-byte count,
        // only the total.
        Preconditions.checkNotNullArgument(fileName, StringCodec.decode(StringDecoder.a("")));
        Preconditions.checkNotNullArgument(appName, StringCodec.decode(StringDecoder.a("")));
    }

    /**
     * 安装完成回调
     */
    @Override
    public void onInstalled(@NotNull String fileName, @NotNull String appName) {
        // Install events carry no byte counts at all, only the two names checked here.
        Preconditions.checkNotNullArgument(fileName, StringCodec.decode(StringDecoder.a("")));
        Preconditions.checkNotNullArgument(appName, StringCodec.decode(StringDecoder.a("")));
    }
}
