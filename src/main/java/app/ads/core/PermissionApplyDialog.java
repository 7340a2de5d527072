/*
 * Builds a permission-request dialog from a fixed layout with a decoded title, one of two HTML tip
 * texts chosen by tipIndex, a hidden help view, and cancel and confirm buttons. The button
 * listeners receive this dialog. The caller's PermissionApplyListener and the dismissible flag are
 * public fields on the dialog.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.jinglei.loud.R;

/**
 * 权限申请提示
 *
 */
public class PermissionApplyDialog extends Dialog {
    /**
     * Defaults to true, and nothing in this class changes it.
     */
    public boolean dismissible = true;
    public PermissionApplyListener listener;

    public PermissionApplyDialog(@NonNull Context context, int tipIndex, PermissionApplyListener permsListener) {
        super(context);
        this.listener = permsListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        View dialog = inflater.inflate(R.layout.voice_dialog_layout_float_permission_apply, null);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(
                    StringDecoder.decode(""))));
        }

        String title = StringDecoder.decode("");

        ((TextView) dialog.findViewById(R.id.voice_float_permission_apply_title)).setText(title);
        // Only tipIndex 1 selects the REAL tip; any other value, including 0 or a negative, falls
        // back to the xunhuan tip. The resource text is parsed as HTML.
        if (tipIndex == 1) {
            ((TextView) dialog.findViewById(R.id.voice_float_permission_apply_content1)).setText(Html.fromHtml(context.getString(R.string.record_permission_tip_for_REAL)));
        } else {
            ((TextView) dialog.findViewById(R.id.voice_float_permission_apply_content1)).setText(Html.fromHtml(context.getString(R.string.record_permission_tip_for_xunhuan)));
        }
        dialog.findViewById(R.id.voice_float_permission_apply_cancel).setOnClickListener(new PermissionApplyCancelListener(PermissionApplyDialog.this));

        // The help view is hidden, so only cancel and confirm are visible actions.
        dialog.findViewById(R.id.voice_float_permission_apply_help).setVisibility(View.GONE);

        dialog.findViewById(R.id.voice_float_permission_apply_sure).setOnClickListener(new PermissionApplyConfirmListener(PermissionApplyDialog.this));
        setContentView(dialog);
    }



    /**
     * Both callbacks take a boolean named dismissed; the button listeners decide which value is
     * passed.
     */
    public interface PermissionApplyListener {
        void onCancel(boolean dismissed);

        void onConfirm(boolean dismissed);
    }
}
