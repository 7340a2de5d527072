/*
 * Shows a full-screen privacy agreement dialog with two links that open web pages and a checkbox
 * image. The box must be ticked before confirm does anything. Cancel dismisses the dialog and then
 * notifies the listener, while confirm notifies first and then dismisses. Open it through the
 * static show method, which guards against an unusable activity, blocks cancelling, assigns the
 * listener and sizes the window after showing it.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.common.ui.act.WebViewActivity;
import com.dl.jinglei.loud.R;

/**
 * 提示用户隐私协议
 *
 */
public class PrivacyRemindDialog extends Dialog {
    /**
     * Starts true, but the constructor sets it to false, so the box begins unticked.
     */
    public boolean checked = true;
    public PrivacyRemindListener listener;


    public PrivacyRemindDialog(@NonNull Activity activity) {
        super(activity, R.style.voice_remind_dialog_style);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.voice_dialog_layout_privacy_remind,
                null);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    StringDecoder.decode(""))));
        }
        view.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).setOnClickListener(v -> {
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }
        });

        TextView tvApp = view.findViewById(R.id.voice_dialog_privacy_remind_app_tv);
        TextView tvUser = view.findViewById(R.id.voice_dialog_privacy_remind_user_tv);
        ImageView ivUser = view.findViewById(R.id.voice_dialog_privacy_remind_user_iv);

        // Forcing false here keeps confirm inert until the user taps the checkbox image.
        checked = false;

        ivUser.setImageResource(R.drawable.privacy_prot_uncheck);
        tvApp.setOnClickListener(v -> {
            WebViewActivity.start(getContext(), StringDecoder.decode(""),
                    StringDecoder.decode(""));
        });

        ivUser.setOnClickListener(v -> {
            // Each tap flips the state and swaps the drawable to match, so two taps return to
            // unticked.
            checked = !checked;
            ivUser.setImageResource(checked ? R.drawable.pricacy_prot_check : R.drawable.privacy_prot_uncheck);
        });

        tvUser.setOnClickListener(v -> {
            WebViewActivity.start(getContext(), StringDecoder.decode(""),
                    StringDecoder.decode(""));

        });

        view.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).setOnClickListener(v -> {
            //确定
            if (!checked) {
                // While unchecked, the tap is ignored: no callback fires and the dialog stays
                // open.
                return;
            }
            if (null != listener) {
                listener.onConfirm();
            }
            dismiss();
        });

        setContentView(view);
    }


    public static void show(Activity activity, PrivacyRemindListener remindListener) {
        // Returns without creating a dialog when activity is null, finishing or destroyed.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PrivacyRemindDialog dialog = new PrivacyRemindDialog(activity);
        // Back presses and outside taps cannot close it, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.listener = remindListener;
        dialog.show();
        // After showing, width and height are both set to MATCH_PARENT, so the dialog fills the
        // screen.
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (null != attr) {
                attr.height = WindowManager.LayoutParams.MATCH_PARENT;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
            }
        }
    }

    public interface PrivacyRemindListener {
        void onConfirm();

        void onCancel();
    }
}
