/*
 * Static access to user state: two shown flags kept in preferences through SpStore, VIP status
 * from PaymentContext's UserInfo, and a registry of foreground and background listeners.
 * Notifications are posted to PaymentContext's main handler, so listeners run on that handler's
 * thread rather than the caller's.
 */
package app.ads.core;

import android.app.Application;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.UserInfo;

import java.util.HashMap;
import java.util.Set;

/**
 * 用户状态管理
 *
 */
public class UserStateManager {

    public static final String PREFS_NAME = ObfuscatedStrings.decode("");

    public static final String KEY_GUIDE_SHOWN = ObfuscatedStrings.decode("");

    public static final String KEY_NOTICE_SHOWN = ObfuscatedStrings.decode("");

    /**
     * Keyed by type, so registering the same type again replaces the earlier listener; the plain
     * HashMap is read inside the posted tasks.
     */
    public static HashMap<String, UserStateListener> callbacks = new HashMap<>();

    public static boolean isNoticeShown() {
        Application application = PaymentContext.FOR.application;
        return SpStore.holder.store.getBoolean(application, PREFS_NAME,
                KEY_NOTICE_SHOWN, false);
    }

    public static boolean isGuideShown() {
        Application application = PaymentContext.FOR.application;
        return SpStore.holder.store.getBoolean(application, PREFS_NAME,
                KEY_GUIDE_SHOWN, false);
    }

    /**
     * vipType 0 is not VIP, 1 is VIP with no expiry check, and any other type is VIP until
     * vipOpenTime plus vipValidDays days.
     */
    public static boolean isVip() {
        UserInfo userInfo = PaymentContext.FOR.userInfo;
        if (userInfo == null) {
            return false;
        }

        UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
        if (vipInfo == null) {
            return false;
        }
        int vipType = vipInfo.getVipType();
        if (vipType == 0) {
            return false;
        }
        if (vipType == 1) {
            return true;
        }
        // 判断过期时间
        long vipOpenTime = vipInfo.getVipOpenTime();
        int vipValidDays = vipInfo.getVipValidDays();
        // The first three multiplications are int seconds per day; only the 1000L step is long. 30
        // days: 30 * 86,400 = 2,592,000 s, times 1000 = 2,592,000,000 ms, beyond int range but
        // held as long.
        long expireTime = vipValidDays * 24 * 60 * 60 * 1000L + vipOpenTime;

        long serverTimestamp = PaymentContext.FOR.lastTimestamp;
        long timestampNow;
        // A server timestamp of 0 falls back to the device clock.
        if (serverTimestamp == 0) {
            timestampNow = System.currentTimeMillis();
        } else {
            timestampNow = serverTimestamp;
        }

        // Expiry is inclusive: a time equal to expireTime still counts as VIP.
        return timestampNow <= expireTime;
    }

    public static int getAppVersion() {
        return PaymentFlowKt.getVipType();
    }

    public static void setNoticeShown(boolean noticeShown) {
        Application application = PaymentContext.FOR.application;
        SpStore.holder.store.setBoolean(application, PREFS_NAME, KEY_NOTICE_SHOWN,
                noticeShown);
    }

    public static void setGuideShown(boolean guideShown) {
        Application application = PaymentContext.FOR.application;
        SpStore.holder.store.setBoolean(application, PREFS_NAME, KEY_GUIDE_SHOWN,
                guideShown);
    }

    public static void registerListener(String type, UserStateListener callback) {
        // Empty types and null listeners are ignored.
        if (TextUtils.isEmpty(type) || callback == null) {
            return;
        }
        callbacks.put(type, callback);
    }

    public static void notifyForeground() {
        // The map is read when the task runs, not when this is called, so listeners registered in
        // between are included.
        PaymentContext.FOR.mainHandler.post(() -> {
            if (callbacks.isEmpty()) {
                return;
            }

            Set<String> keys = callbacks.keySet();
            for (String key : keys) {
                UserStateListener callback = callbacks.get(key);
                if (callback != null) {
                    callback.onForeground();
                }
            }
        });
    }

    public static void notifyBackground() {
        // Same timing as notifyForeground, calling onBackground instead.
        PaymentContext.FOR.mainHandler.post(() -> {
            if (callbacks.isEmpty()) {
                return;
            }

            Set<String> keys = callbacks.keySet();
            for (String key : keys) {
                UserStateListener callback = callbacks.get(key);
                if (callback != null) {
                    callback.onBackground();
                }
            }
        });
    }
}
