package app.ads.core;

import org.jetbrains.annotations.Nullable;

/**
 * 广告回调接口.
 */
public interface AdCallback {
    /**
     * 广告不可见，或者是可见
     *
     * @param isShow true or false
     */
    void onAdVisibility(boolean isShow);

    /**
     * 广告点击回调方法
     */
    void onADClick();

    /**
     * 广告暴露回调方法
     */
    void onADShow();

    /**
     * 广告加载完成
     */
    void onAdLoaded();

    /**
     * 广告出错回调
     *
     * @param msg error msg
     */
    void onAdError(@Nullable String msg);

    /**
     * 获取广告源
     *
     * @param adBase 广告对象
     */
    void onAdObtained(@Nullable AdBase adBase);
}
