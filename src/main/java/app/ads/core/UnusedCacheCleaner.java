/*
 * Runs as a singleton Runnable that prunes SharedPreferences. It collects the ad unit id of every
 * non-null entry in every slot's sequence flow in the current config. It then removes each
 * preference key not in that list and writes the changes asynchronously with apply. Nothing is
 * removed when the preferences are empty, the config is null, there are no slots, or no ids are
 * collected.
 */
package app.ads.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * UnusedCacheCleaner - 未使用缓存清理器
 *
 * 移除SharedPreferences中不属于当前广告配置任何广告单元ID的键。
 */
public final class UnusedCacheCleaner implements Runnable {

    /**
     * 单例实例
     */
    public static final UnusedCacheCleaner INSTANCE = new UnusedCacheCleaner();

    /**
     * 执行缓存清理任务
     *
     * 清理流程：
     * 1. 获取SharedPreferences实例
     * 2. 读取所有缓存键，没有则直接返回
     * 3. 从当前配置提取所有广告单元ID
     * 4. 没有广告单元ID时不清理
     * 5. 移除不在列表中的键，并用apply()提交
     */
    @Override
    public final void run() {
        // 获取SharedPreferences实例
        SharedPreferences sp = SlotValidator.getPrefs();
        
        // 获取所有缓存键
        Set<String> allKeys = sp.getAll().keySet();
        // An empty store skips reading the config entirely.
        if (allKeys.isEmpty()) {
            return;
        }
        
        // 存储有效的广告单元ID
        List<String> validUnitIds = new ArrayList<>();
        
        // 从当前配置提取所有有效的广告单元ID
        BaseAdConfig currentConfig = AdConfigProvider.getCurrentConfig();
        // A null config, a null slot list or an empty slot list leaves every key in place.
        if (currentConfig != null) {
            List<AdConfig.SlotConfig> slotInfoList = currentConfig.mSlots;
            
            
            if (slotInfoList != null && !slotInfoList.isEmpty()) {
                // 遍历所有广告位
                for (AdConfig.SlotConfig slotInfo : slotInfoList) {
                    if (slotInfo == null) {
                        continue;
                    }
                    
                    // 遍历所有广告单元
                    List<? extends BaseAdConfig.AdConfig> sequenceFlow = slotInfo.mSequenceFlow;
                    if (sequenceFlow != null && !sequenceFlow.isEmpty()) {
                        for (BaseAdConfig.AdConfig adUnitInfo : sequenceFlow) {
                            if (adUnitInfo == null) {
                                continue;
                            }
                            // 添加广告单元ID到列表
                            String adUnitId = adUnitInfo.adUnitId;
                            if (adUnitId != null) {
                                // Duplicate ids are kept as they are; they only affect the cost of
                                // the contains check below.
                                validUnitIds.add(adUnitId);
                            }
                        }
                    }
                }
                
                // 如果没有有效的广告单元ID，不执行清理
                if (validUnitIds.isEmpty()) {
                    // This guard stops a config with slots but no ids from wiping every key.
                    return;
                }
                
                // 创建SharedPreferences编辑器
                SharedPreferences.Editor editor = sp.edit();
                
                // 只移除不在有效广告单元ID列表中的键
                for (String key : allKeys) {
                    // Keys are compared with ad unit ids by exact string match. For example, with
                    // ids [a, b], the keys a, b and c lose only c.
                    if (!validUnitIds.contains(key)) {
                        editor.remove(key);
                        
                        // 调试日志：缓存清理
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + key);
                    }
                }
                
                // 提交修改
                editor.apply();
            }
        }
    }
}
