/*
 * Shows the dialog for a red package that has been acquired. The constructor inflates the layout,
 * reads the red package config from the payment context, and fills in the coupon price and its
 * description. It also records in shared preferences that the dialog was shown. show returns early
 * for a missing or finishing activity or a missing config. Otherwise it displays a non-cancelable
 * dialog at full width and wrapped height, centred.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

public class RedPackageDialog extends Dialog {

    public View contentView;

    public TextView couponsDescView;

    public TextView couponsView;

    public RedPackageConfig config;

    public RedPackageDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_acquire_red_package_success, null);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }
        // show returns early when this config is null. The helper calls below receive it as is.
        config = PaymentContext.SingletonHolder.INSTANCE.paymentConfig.getRedPackageConfig();
        couponsDescView = contentView.findViewById(R.id.voice_dialog_acquire_red_package_success_coupons_desc_tv);
        couponsView = contentView.findViewById(R.id.voice_dialog_acquire_red_package_success_coupons_tv);
        contentView.findViewById(R.id.voice_dialog_acuqire_red_package_use_tv).setOnClickListener(new UseClickListener(this));
        // The first time the dialog closes itself after a delay; later it shows a close button instead.
        Object firstShow = SpStore.SingletonHolder.INSTANCE.getRecord(PaymentContext.SingletonHolder.INSTANCE.application,
                RedPackagePrefs.FILE_NAME, RedPackagePrefs.KEY_FIRST_SHOW, Boolean.TRUE);
        // The stored flag defaults to true, so the first display writes false before scheduling
        // the close.
        if ((Boolean) firstShow) {
            SpStore.SingletonHolder.INSTANCE.saveRecord(PaymentContext.SingletonHolder.INSTANCE.application,
                    RedPackagePrefs.FILE_NAME, RedPackagePrefs.KEY_FIRST_SHOW, false);
            // The configured delay is in seconds and is multiplied by 1000. Example: a value of 3
            // posts AutoCloseTask after 3000 ms.
            contentView.postDelayed(new AutoCloseTask(this),
                    RedPackageConfig.RedPackageHelper.getAcquireFirstCloseDelayInterval(config) * 1000);
        } else {
            View close = contentView.findViewById(R.id.pay_dialog_acuqire_red_package_use_close_iv);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(this::onCloseClicked);
        }
        // The same price text fills the large price view and is formatted into the description
        // string.
        String couponsText = String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(config));
        couponsView.setText(couponsText);
        couponsDescView.setText(String.format(getContext().getString(R.string.voice_red_package_coupons_send_desc), couponsText));
        // Written on every construction, whatever the first-show flag says.
        SpStore.SingletonHolder.INSTANCE.saveRecord(PaymentContext.SingletonHolder.INSTANCE.application,
                RedPackagePrefs.FILE_NAME, RedPackagePrefs.KEY_SHOWN, true);
        setContentView(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void onCloseClicked(View v) {
        super.dismiss();
    }

    public static void show(Activity activity, String code) {
        if (activity == null || activity.isFinishing()
                || PaymentContext.SingletonHolder.INSTANCE.paymentConfig.getRedPackageConfig() == null) {
            return;
        }

        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + code + StringDecoder.decode("") + activity);
        final RedPackageDialog dialog = new RedPackageDialog(activity);
        // Back presses and outside touches cannot close it, so it closes only through code such as
        // the auto-close task or the close button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // The layout values are written into the attributes object that the window returns
            // after show().
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
            }
        }
    }
}
