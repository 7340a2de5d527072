/*
 * A Dialog that shows the current user's account id and VIP password, both taken from the shared
 * UserInfo in PaymentContext.Holder, inside an inflated layout. The cancel and confirm buttons get
 * separate click listeners, and each receives the dialog itself. All setup happens in the
 * constructor, so the user info must already be in the holder before the dialog is built.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.payment.R;

public class GuestLoginSuccessDialog extends Dialog {
    public interface Listener {

    }

    /**
     * The listener is only stored here, and the Listener interface declares no methods.
     */
    public final Listener callback;

    public GuestLoginSuccessDialog(@NonNull Context context, Listener listener) {
        super(context);
        callback = listener;
        // inflate content view
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(""));
        final View layout = inflater.inflate(R.layout.pay_dialog_layout_guest_login_success_tip, null);
        // set layout properties
        final Window window = getWindow();
        if (window != null) {
            // The background colour is applied only when the dialog has a window.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }
        // dialog content
        final UserInfo user = PaymentContext.Holder.INSTANCE.userInfo;
        ((TextView)layout.findViewById(R.id.pay_dialog_tip_register_tip_account))
                .setText(StringDecoder.decode("") + user.getUserId());
        ((TextView)layout.findViewById(R.id.pay_dialog_tip_register_tip_pwd))
                .setText(StringDecoder.decode("") + user.getVipInfo().getVipPwd());
        // handle sub view
        layout.findViewById(R.id.pay_dialog_tip_guest_login_cancel).setOnClickListener(new DialogClickListener(this));
        layout.findViewById(R.id.pay_dialog_tip_guest_login_sure).setOnClickListener(new GuestLoginConfirmClickListener(this));
        // confirm dialog content
        setContentView(layout);
    }

}
