/*
 * Red-package entry view that hides itself when the offer is not valid. On click it opens either a
 * countdown dialog or the red-package dialog in the tracked current activity. Validity needs the
 * config switch open, the second flag unset, and the time since the stored timestamp to be within
 * the configured valid time. A countdown interval in seconds, measured from the same timestamp,
 * decides whether the countdown text shows at start and whether a click opens the countdown
 * dialog.
 */
package com.sdk.globals.payment.ui.ve;

import app.ads.core.ActivityTracker;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.PaymentContext;
import app.ads.core.PrefStore;
import app.ads.core.RedPackageDialog;
import app.ads.core.RedPackageCountDownDialog;
import app.ads.core.ServerConfigLoader;
import app.ads.core.StringDecoder;
import app.ads.core.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

import java.lang.ref.WeakReference;

public class RedPackageView extends RelativeLayout {
    public static final String message = StringDecoder.decode("");
    public View rootView;
    public TextView countDownTv;

    public RedPackageView(Context context) {
        super(context);
        initViews(context);
    }

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RedPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pay_view_red_package_view, this,false);
        countDownTv = rootView.findViewById(R.id.pay_view_red_package_count_down_tv);
        addView(rootView);
        // A missing config triggers a server refresh. The config is read again on the next line,
        // but whether it is filled by then depends on the loader.
        if (PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig() == null) {
            ServerConfigLoader.INSTANCE.refreshServerConfig(false, null);
        }
        RedPackageConfig redPackageConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
        long countDownInterval = RedPackageConfig.RedPackageHelper.getCountDownInterval(redPackageConfig);

        if (!isValid(redPackageConfig)) {
            setVisibility(GONE);
        } else {
            long lastTime = PrefStore.INSTANCE.getTimestamp();
            // The difference is absolute and in whole seconds, so a stored time in the future also
            // counts as elapsed. Example: a timestamp 90,500 ms ago gives 90 s, and with an
            // interval of 60 the countdown text is hidden.
            long timeDiff = Math.abs(System.currentTimeMillis() - lastTime) / 1000;
            if (timeDiff > countDownInterval) {
                countDownTv.setVisibility(GONE);
            }
        }
        rootView.setOnClickListener(view -> {
            RedPackageConfig localRedPackageConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
            // The config is read again at click time, so any change since construction is seen. An
            // invalid state shows a toast and hides the view.
            if (localRedPackageConfig == null || !isValid(localRedPackageConfig)) {
                ToastHelper.show(StringDecoder.decode(""));
                setVisibility(GONE);
                return;
            }
            boolean firstFlag = PrefStore.INSTANCE.getFirstFlag();
            // With the first flag unset and the interval not yet passed, the countdown dialog
            // opens instead. Once the flag is set, a valid click always opens the red-package
            // dialog.
            if (!firstFlag) {
                long lastTime = PrefStore.INSTANCE.getTimestamp();
                long timeDiff = Math.abs(System.currentTimeMillis() - lastTime) / 1000;
                long interval = RedPackageConfig.RedPackageHelper.getCountDownInterval(localRedPackageConfig);
                if (timeDiff < interval) {
                    WeakReference<Activity> activityRef = ActivityTracker.Holder.INSTANCE.activityRef;
                    // The activity is null when no reference is tracked or it has been cleared,
                    // and it is passed on as is.
                    Activity activity = activityRef != null ? activityRef.get() : null;
                    RedPackageCountDownDialog.show(activity);
                    return;
                }
            }
            WeakReference<Activity> activityRef = ActivityTracker.Holder.INSTANCE.activityRef;
            Activity activity = activityRef != null ? activityRef.get() : null;
            RedPackageDialog.show(activity, message);

        });

    }


    public final boolean isValid(RedPackageConfig redPackageConfig) {
        //开关处于打开状态
        boolean open = RedPackageConfig.RedPackageHelper.open(redPackageConfig);
        if (!open) {
            return false;
        }

        //2次也关闭
        boolean secondFlag = PrefStore.INSTANCE.getSecondFlag();
        if (secondFlag) {
            return false;
        }
        long valid = RedPackageConfig.RedPackageHelper.getValidTime(redPackageConfig);
        long crnTime = System.currentTimeMillis();
        long timestamp = PrefStore.INSTANCE.getTimestamp();
        // Unlike the countdown checks, this difference is not absolute. A timestamp later than now
        // gives a negative diff, which passes for any non-negative valid time.
        long diff = crnTime - timestamp;
        MarkerFileDebugLog.reportError(StringDecoder.decode("") + crnTime + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + valid+StringDecoder.decode("") + diff / 1000);
        // The valid time is in seconds and is compared in milliseconds. With valid 3600, a diff of
        // 1,800,000 ms passes and 3,600,001 ms fails.
        return diff <= valid * 1000L;
    }
}
