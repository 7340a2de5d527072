/*
 * Loads one native express ad through the ad SDK and forwards its results to a ShowListener. load
 * first requires a current config with a slot value. It then measures the screen from the current
 * activity's context and picks a width and height from three sources: the unit config, the holder
 * and a fallback. Next it builds a NativeExpressAD for the current activity and starts the load.
 * Any of three missing preconditions produces a NOT_READY error. The anonymous SDK listener later
 * turns the first loaded view into a NativeAdRenderer, maps exposure and click to onShow and
 * onAdClicked, and turns SDK error codes into AdErrorInfo values.
 */
package app.ads.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import ddw.paz.log.LocalLogTag;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 腾讯广告引擎 - 网盟广告
 * 
 * 继承AdAdapter，用于加载和展示腾讯广告
 * 使用腾讯SDK进行实际的广告请求和展示
 */

@LocalLogTag("TencentNativeAdEngine")
public final class TencentNativeAdEngine extends AdAdapter {


    /**
     * The context is passed to AdAdapter before it is checked. load and the SDK listener read the
     * unit's size and ad unit id from the inherited callback field.
     */
    public TencentNativeAdEngine(@NotNull Context context, @Nullable BaseAdConfig.AdConfig adConfig) {
        super(context, adConfig);
        Checks.checkNotNullArgument(context, StringHelper.decode(StringDecoder.decrypt("")));
    }


    @NotNull
    @Override
    public ModelInfo createAd() {
        // Returns the shared ModelInfo.INFO, the same value that tags every AdErrorInfo built in
        // this class.
        return ModelInfo.INFO;
    }

    /**
     * 加载广告
     * 
     * @param adRequest 广告请求
     * @param holder 集合容器
     * @param listener 所有动作监听器
     */
    @Override
    public void load(@NotNull AdRequest adRequest, @NotNull AdDimension holder, @NotNull ShowListener listener) {
        // All three arguments are checked before any other work, so a null argument fails without
        // any listener callback.
        Checks.checkNotNullArgument(adRequest, StringHelper.decode(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(holder, StringHelper.decode(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(listener, StringHelper.decode(StringDecoder.decrypt("")));
        
        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
        
        // 获取广告配置
        BaseAdConfig currentConfig = AdConfigProvider.getCurrentConfig();
        // Assigned only on the three NOT_READY exits: no config, no slot value, or no current
        // activity.
        AdErrorInfo errorInfo;
        if (currentConfig != null) {
            // A null value means the slot is not configured. Load then ends with NOT_READY before
            // any measuring or SDK work happens.
            String slotValue = currentConfig.getConfigValue(StringHelper.decode(StringDecoder.decrypt("")));
            if (slotValue == null) {
                DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                errorInfo = new AdErrorInfo(adRequest, ModelInfo.INFO, 
                    AdErrorCode.NOT_READY, StringHelper.decode(StringDecoder.decrypt("")));
                listener.onAdError(errorInfo);
                return;
            }
            
            // 获取屏幕宽度，配置和holder都没有宽度时使用
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The window service comes from the current activity's context, not from this.context.
            Context ctx = CurrentActivityHolder.getContext();
            Object systemService = null;
            if (ctx != null) {
                systemService = ctx.getSystemService(StringHelper.decode(StringDecoder.decrypt("")));
            }
            
            // A missing context or service throws here instead of calling the listener. The caller
            // sees an exception rather than onAdError.
            if (systemService == null) {
                throw new NullableCastException(StringHelper.decode(StringDecoder.decrypt("")));
            }
            WindowManager wm = (WindowManager) systemService;
            // widthPixels is in physical pixels. It is turned into dp below so it can stand in for
            // the config and holder widths, which are treated as dp and later passed through
            // dpToPx.
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            
            int screenWidth = displayMetrics.widthPixels;
            DensityUtil densityUtil = DensityUtil.INSTANCE;
            Context context = this.context;
            Checks.checkState(context, StringHelper.decode(StringDecoder.decrypt("")));
            // This is computed on every load, even when the config or holder supplies the width.
            int screenWidthDp = DensityUtil.pxToDp(context, screenWidth);
            
            // 回调通知
            listener.onClosed();
            
            // 获取配置的尺寸（config尺寸、holder尺寸、默认屏幕宽度，优先级从高到低）
            int configWidth = this.callback.getWidth();
            // The config's width and height are read from the inherited callback, not from
            // currentConfig.
            int configHeight = this.callback.getHeight();
            int holderWidth = holder.width;
            int holderHeight = holder.height;
            
            // 宽度有效：config宽度 -> holder宽度 -> 屏幕宽度
            int finalWidth;
            // For the config width, both Integer.MIN_VALUE and 0 mean unset. For the holder width,
            // -1 means unset. For example, config 0 and holder 320 give 320. Config 300 gives 300
            // whatever the holder holds. Config MIN_VALUE with holder -1 falls back to the screen
            // width in dp.
            finalWidth = (configWidth == Integer.MIN_VALUE || configWidth == 0)
                            ? (holderWidth != -1 ? holderWidth : screenWidthDp)
                            : configWidth;
            
            // 高度有效：config高度 -> holder高度 -> 自动（0）
            int finalHeight;
            // Only Integer.MIN_VALUE means unset for the config height, so a config height of 0
            // passes through as 0. For example, config MIN_VALUE with holder -1 gives 0, and
            // config MIN_VALUE with holder 250 gives 250.
            finalHeight = (configHeight == Integer.MIN_VALUE)
                            ? (holderHeight != -1 ? holderHeight : 0)
                            : configHeight;

            // 计算最终尺寸（高度为0时自适应）
            DensityUtil densityUtil1 = DensityUtil.INSTANCE;
            Context context1 = this.context;
            Checks.checkState(context1, StringHelper.decode(StringDecoder.decrypt("")));
            // Turns the chosen width from dp into pixels, because ADSize is built from these pixel
            // values.
            int adWidth = DensityUtil.dpToPx(context1, (float)finalWidth);
            
            int adHeight;
            // A height of 0 becomes ADSize.AUTO_HEIGHT, so the SDK sizes the ad vertically. Any
            // other value goes through dpToPx like the width.
            if (finalHeight == 0) {
                adHeight = ADSize.AUTO_HEIGHT;
            } else {
                DensityUtil densityUtil2 = DensityUtil.INSTANCE;
                Context context2 = this.context;
                Checks.checkState(context2, StringHelper.decode(StringDecoder.decrypt("")));
                adHeight = DensityUtil.dpToPx(context2, (float)finalHeight);
            }
            
            DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + adWidth + StringHelper.decode(StringDecoder.decrypt("")) + adHeight);
            
            // 创建NativeExpressAD实例
            if (CurrentActivityHolder.getCurrentActivity() != null) {
                // The SDK gets the computed pixel size and the ad unit id from the callback
                // config. Every later event comes back through the anonymous listener.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(
                    CurrentActivityHolder.getCurrentActivity(),
                    new ADSize(adWidth, adHeight),
                    this.callback.adUnitId,
                    new NativeExpressAD.NativeExpressADListener() {
                    

                    @Override
                    public void onADLoaded(@NotNull List<NativeExpressADView> adList) {
                        Checks.checkNotNullArgument(adList, StringHelper.decode(StringDecoder.decrypt("")));
                        
                        // Only the first view is used, and any extra views are ignored. An empty
                        // list is reported as NO_AD.
                        if (!adList.isEmpty()) {
                            StringBuilderUtils.warnDecoded("");
                            
                            ShowListener eventListener = listener;
                            Context context = TencentNativeAdEngine.this.context;
                            Checks.checkState(context, StringHelper.decode(StringDecoder.decrypt("")));
                            
                            NativeExpressADView nativeExpressADView = adList.get(0);
                            String slotId = adRequest.slotId;
                            BaseAdConfig.AdConfig config = TencentNativeAdEngine.this.callback;
                            Checks.checkState(config, StringHelper.decode(StringDecoder.decrypt("")));
                            
                            // The renderer is handed the first view, the request's slot id and the
                            // unit config. Showing it is left to whoever receives it in
                            // onAdLoaded.
                            NativeAdRenderer renderer = new NativeAdRenderer(
                                context, nativeExpressADView, slotId, config
                            );
                            eventListener.onAdLoaded(renderer);
                        } else {
                            listener.onAdError(new AdErrorInfo(adRequest, ModelInfo.INFO,
                                AdErrorCode.NO_AD, StringHelper.decode(StringDecoder.decrypt(""))));
                        }
                    }

                    // Render failure and render success are only logged. The ShowListener gets no
                    // callback for either.
                    @Override
                    public void onRenderFail(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                    }
                    
                    @Override
                    public void onRenderSuccess(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                    }
                    
                    // Exposure is the only SDK event that becomes onShow.
                    @Override
                    public void onADExposure(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + adView.getMeasuredHeight());
                        listener.onShow();
                    }
                    
                    @Override
                    public void onADClicked(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + adView.getMeasuredHeight());
                        listener.onAdClicked();
                    }
                    
                    // Close and leave-application events are only logged and are not forwarded to
                    // the ShowListener.
                    @Override
                    public void onADClosed(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                    }
                    
                    @Override
                    public void onADLeftApplication(@NotNull NativeExpressADView adView) {
                        Checks.checkNotNullArgument(adView, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                    }
                    
                    @Override
                    public void onNoAD(@NotNull AdError error) {
                        Checks.checkNotNullArgument(error, StringHelper.decode(StringDecoder.decrypt("")));
                        
                        AdErrorInfo adErrorInfo;
                        AdErrorCode errorCode;
                        // Codes 5004, 3001, 5001 and 2002 map to NO_FILL, NETWORK_ERROR,
                        // SERVER_ERROR and SDK_ERROR and keep the SDK message. Any other code
                        // becomes LOAD_FAILED with a formatted message built from the code and the
                        // SDK message.
                        switch (error.getErrorCode()) {
                            case 5004:
                                errorCode = AdErrorCode.NO_FILL;
                                adErrorInfo = new AdErrorInfo(
                                        adRequest,
                                        ModelInfo.INFO,
                                        errorCode,
                                        error.getErrorMsg());
                                break;
                                
                            case 3001:
                                errorCode = AdErrorCode.NETWORK_ERROR;
                                adErrorInfo = new AdErrorInfo(
                                        adRequest,
                                        ModelInfo.INFO,
                                        errorCode,
                                        error.getErrorMsg());
                                break;
                                
                            case 5001:
                                errorCode = AdErrorCode.SERVER_ERROR;
                                adErrorInfo = new AdErrorInfo(
                                        adRequest,
                                        ModelInfo.INFO,
                                        errorCode,
                                        error.getErrorMsg());
                                break;
                                
                            case 2002:
                                errorCode = AdErrorCode.SDK_ERROR;
                                adErrorInfo = new AdErrorInfo(
                                        adRequest,
                                        ModelInfo.INFO,
                                        errorCode,
                                        error.getErrorMsg());
                                break;
                                
                            default:
                                errorCode = AdErrorCode.LOAD_FAILED;
                                String defaultMsg = String.format(StringHelper.decode(StringDecoder.decrypt("")),
                                        error.getErrorCode(), error.getErrorMsg());
                                Checks.checkState(defaultMsg, StringHelper.decode(StringDecoder.decrypt("")));
                                adErrorInfo = new AdErrorInfo(
                                        adRequest,
                                        ModelInfo.INFO,
                                        errorCode,
                                        defaultMsg
                                );
                        }
                        
                        // The raw SDK message is stored on every branch, including the default
                        // branch whose main message is the formatted one.
                        adErrorInfo.customMessage = error.getErrorMsg();
                        String errorMsg = String.format(StringHelper.decode(StringDecoder.decrypt("")),
                                error.getErrorCode(), error.getErrorMsg());
                        Checks.checkState(errorMsg, StringHelper.decode(StringDecoder.decrypt("")));
                        DebugLog.debug(errorMsg);
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + adErrorInfo);
                        // Each onNoAD produces exactly one onAdError call.
                        listener.onAdError(adErrorInfo);
                    }
                });
                
                // 设置视频选项
                VideoOption.Builder builder = new VideoOption.Builder();
                // Video ads are set to start muted, and policy value 0 is passed as is. The option
                // is set before loadAD so it applies to this load.
                nativeExpressAD.setVideoOption(builder
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
                
                // 设置视频最大时长
                nativeExpressAD.setMaxVideoDuration(0);
                
                // 加载广告
                nativeExpressAD.loadAD(1);
            
                // These logs run right after loadAD starts, before any result arrives. The format
                // arguments are built even when debug logging is off.
                String slotFormat = StringHelper.decode(StringDecoder.decrypt(""));
                Object[] slotArgs = {StringHelper.decode(StringDecoder.decrypt("")) + slotValue};
                if (DebugLog.enabled) {
                    Log.d(DebugLog.tag, DebugLog.format((Object) String.format(slotFormat, slotArgs)));
                }
                String unitFormat = StringHelper.decode(StringDecoder.decrypt(""));
                Object[] unitArgs = new Object[1];
                StringBuilder logBuilder = new StringBuilder();
                StringBuilderUtils.appendDecoded("", logBuilder);
                unitArgs[0] = logBuilder.append(this.callback.adUnitId).toString();
                if (DebugLog.enabled) {
                    Log.d(DebugLog.tag, DebugLog.format((Object) String.format(unitFormat, unitArgs)));
                }
                // load returns here once the request is started. The outcome arrives later through
                // the SDK listener.
                return;
            }
            
            // 如果CurrentActivityHolder.getCurrentActivity()为null，回调错误
            errorInfo = new AdErrorInfo(adRequest, ModelInfo.INFO, 
                AdErrorCode.NOT_READY, StringHelper.decode(StringDecoder.decrypt("")));
            // Reached when a config and slot value exist but there is no current activity.
            listener.onAdError(errorInfo);
            return;
        }
        
        // 如果currentConfig为null，回调错误
        errorInfo = new AdErrorInfo(adRequest, ModelInfo.INFO, 
            AdErrorCode.NOT_READY, StringHelper.decode(StringDecoder.decrypt("")));
        // Reached when there is no current config at all.
        listener.onAdError(errorInfo);
    }
}
