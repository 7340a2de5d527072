/*
 * Dialog that shows how long a red-packet offer still runs and its coupon price. show checks that
 * the activity is alive and that a red-packet config exists, then builds and shows the dialog. The
 * constructor computes the seconds left and schedules a DismissCountDown under message id 1004.
 * dismiss cancels id 1004, so no countdown message is left pending after the dialog closes.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

public class RedPackageCountDownDialog extends Dialog {

    public Activity activity;
    public RedPackageConfig config;
    public TextView countDownText;
    public TextView couponText;
    public View contentView;
    public ImageView closeButton;

    public RedPackageCountDownDialog(@NonNull Activity a) {
        super(a);
        this.activity = a;
        this.contentView = LayoutInflater
                .from(a)
                .inflate(R.layout.pay_dialog_acquire_red_package_count_down, null);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringCodec.decode(""))));
        }

        // The config is read again from the payment context; show builds the dialog only after
        // finding it non-null.
        PaymentConfig paymentConfig = PaymentContext.Holder.INSTANCE.paymentConfig;
        this.config = paymentConfig.getRedPackageConfig();
        this.countDownText = this.contentView.findViewById(R.id.pay_dialog_red_package_count_down_tv);
        this.couponText = this.contentView.findViewById(R.id.pay_dialog_acquire_red_package_coupons_tv);
        this.closeButton = contentView.findViewById(R.id.pay_acquire_red_package_coupons_close_iv);
        closeButton.setOnClickListener(new RedPackageCountDownCloseListener(this));
        long interval = RedPackageConfig.RedPackageHelper.getCountDownInterval(this.config);
        // Elapsed time is the absolute gap from the stored timestamp in whole seconds, so a clock
        // set back still counts as elapsed. For example, an interval of 600 s started 90 s ago
        // leaves 510 s.
        long startTime = PrefStore.INSTANCE.getTimestamp();
        // Remaining seconds of the countdown
        long remaining = interval - Math.abs(System.currentTimeMillis() - startTime) / 1000L;
        this.countDownText
                .setText(String
                        .format(StringCodec.decode(""), TimeFormatter.formatDuration(remaining)));
        this.couponText
                .setText(String
                        .format(this.getContext().getString(R.string.voice_red_package_coupons_price),
                                String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(this.config))));
        DelayedMessageScheduler scheduler = DelayedMessageScheduler.Holder.INSTANCE;
        // The total is the remaining seconds times 1000 ms with a 1000 ms step, under the same id
        // 1004 that dismiss cancels.
        DismissCountDown countDown = new DismissCountDown(this, 1004, remaining * 1000L, 1000);
        scheduler.schedule(countDown);
        // The views were looked up on the inflated contentView directly, so attaching it last
        // still finds them.
        this.setContentView(this.contentView);
    }

    /**
     * Does nothing for a null or finishing activity or for a missing config.
     */
    public static void show(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            PaymentConfig paymentConfig = PaymentContext.Holder.INSTANCE.paymentConfig;
            RedPackageConfig config = paymentConfig.getRedPackageConfig();
            if (config == null) {
                return;
            }

            Dialog dialog = new RedPackageCountDownDialog(activity);
            dialog.show();
            // Window params are changed after show, once the dialog's window is set up: full
            // width, content height, centred.
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.CENTER;
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Cancelling after super.dismiss stops further countdown messages for this dialog.
        super.dismiss();
        DelayedMessageScheduler.Holder.INSTANCE
                .cancel(1004);
    }

}
