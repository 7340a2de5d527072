/*
 * Callback that receives two non-null strings at once.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

/**
 * 回调接口：接收两个字符串参数
 */
public interface StringPairCallback {

    void onValue(@NotNull String s1, @NotNull String s2);

}
