/*
 * Dialog shown after registration that displays the new account and password, offers cancel and
 * confirm buttons, and can save a screenshot of itself. When the payment config does not save the
 * account, a save button takes the place of the local-save view. checkAndSaveScreenshot saves and
 * dismisses at once when the checked permission is granted. Otherwise it shows a tip and requests
 * the permissions list, with a RegisterSavePermissionCallback for the result.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sdk.payment.R;

import java.util.ArrayList;

public class RegisterSuccessDialog extends Dialog {

    /**
     * These are requested when the checked permission is missing; a name already queued in the
     * requester is not added again.
     */
    public static String[] permissions = { StringDecoder.decode(""), StringDecoder.decode("") };
    /**
     * The host activity, used for the permission check, the request and saving the image.
     */
    public Activity activity;

    public RegisterSuccessDialog(@NonNull Activity activity, String account, String password) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so no container layout params are applied to the root view.
        final View inflate = ((LayoutInflater)activity.getSystemService(StringDecoder.decode(""))).inflate(R.layout.pay_dialog_layout_register_success_tip, (ViewGroup)null);
        final Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }
        ((TextView)inflate.findViewById(R.id.pay_dialog_tip_register_tip_account)).setText((CharSequence)(StringDecoder.decode("") + account));
        ((TextView)inflate.findViewById(R.id.pay_dialog_tip_register_tip_pwd)).setText((CharSequence)(StringDecoder.decode("") + password));
        // The save button is made visible only when the config does not save the account;
        // otherwise both views keep their layout visibility.
        if (!PaymentContext.Holder.INSTANCE.paymentConfig.isRegisterSaveAccount()) {
            inflate.findViewById(R.id.pay_dialog_tip_register_save_local).setVisibility(View.GONE);
            final View saveView = inflate.findViewById(R.id.pay_dialog_tip_register_save);
            saveView.setVisibility(View.VISIBLE);
            saveView.setOnClickListener((View.OnClickListener)new RegisterSaveClickListener(this));
        }
        inflate.findViewById(R.id.pay_dialog_tip_register_tip_cancel).setOnClickListener((View.OnClickListener)new RegisterCancelClickListener(this));
        inflate.findViewById(R.id.pay_dialog_tip_register_tip_sure).setOnClickListener((View.OnClickListener)new RegisterSureClickListener(this));
        this.setContentView(inflate);
        DebugLog.appendToFile(StringDecoder.decode(""));
    }

    /**
     * Returns true when the permission was already granted and the screenshot was saved at once,
     * and false when a permission request was started instead.
     */
    public static boolean checkAndSaveScreenshot(final RegisterSuccessDialog registerSuccessDialog) {
        final int checkSelfPermission = ContextCompat.checkSelfPermission(registerSuccessDialog.activity, StringDecoder.decode(""));
        boolean contains = true;
        // 0 is PackageManager.PERMISSION_GRANTED; any other result means the permission is
        // missing.
        if (checkSelfPermission != 0) {
            contains = false;
        }
        if (!contains) {
            DebugLog.appendToFile(StringDecoder.decode(""));
            final Activity activity = registerSuccessDialog.activity;
            final String tip = StringDecoder.decode("");
            final String[] requested = RegisterSuccessDialog.permissions;
            final RegisterSavePermissionCallback callback = new RegisterSavePermissionCallback(registerSuccessDialog);
            AppUtils.showPermissionTip(activity, tip);
            final DialogBuilder requester = new DialogBuilder(activity);
            final ArrayList list = CompatUtils.toArrayList(requested);
            if (!list.isEmpty()) {
                // Add each requested permission only once
                for (String permission : (ArrayList<String>) list) {
                    if (CompatUtils.containsString(requester.permissions, permission)) {
                        continue;
                    }
                    requester.permissions.add(permission);
                }
            }
            // The wrapper pairs the callback with the activity. On this path the dialog stays
            // open, because dismiss runs only in the granted branch.
            requester.request(new PermissionCallbackWrapper(callback, activity));
        }
        else {
            registerSuccessDialog.saveScreenshot();
            registerSuccessDialog.dismiss();
        }
        return contains;
    }

    /**
     * Captures the window's decor view through its drawing cache. Below API 29 the bitmap is saved
     * to a file; from 29 on it goes to the gallery.
     */
    public final void saveScreenshot() {
        final View decorView = this.getWindow().getDecorView();
        // The cache must be enabled and built before getDrawingCache can return a bitmap.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        final Bitmap drawingCache = decorView.getDrawingCache();
        // b stays false when saving throws. The outcome is logged only when a bitmap was captured,
        // but the toast shows in every case.
        boolean b = false;
        if (drawingCache != null) {
            try {
                if (Build.VERSION.SDK_INT < 29) {
                    b = AppUtils.saveBitmapToFile(this.activity, drawingCache);
                }
                else {
                    b = AppUtils.saveBitmapToGallery(this.activity, drawingCache);
                }
            }
            catch (Exception ex) {
                DebugLog.appendToFile(StringDecoder.decode("") + ex.getMessage());
            }
            DebugLog.appendToFile(StringDecoder.decode("") + b);
        }
        ToastUtils.show(StringDecoder.decode(""));
    }
}
