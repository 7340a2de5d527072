/*
 * Builds a tip dialog from an inflated layout with a title, a message, an optional left button, a
 * right button and a close icon. The constructor finds the views and wires the clicks. The static
 * show helper fills in the texts, stores the listener and displays the dialog. Either button
 * dismisses the dialog first and then calls the listener, so listener must be set before a button
 * can be pressed.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

public class CommonTipsDialog extends Dialog {

    public TextView titleView;
    public TextView contentText;
    public TextView leftButton;
    public TextView rightButton;
    public ButtonListener listener;
    public View contentView;
    public View rightButtonMargin;
    public ImageView closeButton;

    public CommonTipsDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_layout_common_tips, null);
        Window window = getWindow();
        if (window != null) {
            // The window background becomes a color parsed from a decoded constant;
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }

        titleView = contentView.findViewById(R.id.dialog_common_title_tv);
        contentText = contentView.findViewById(R.id.dialog_common_content_tv);
        leftButton = contentView.findViewById(R.id.dialog_common_left_btn);
        rightButton = contentView.findViewById(R.id.dialog_common_right_btn);
        rightButtonMargin = contentView.findViewById(R.id.dialog_common_right_btn_margin);
        closeButton = contentView.findViewById(R.id.dialog_common_close_iv);

        closeButton.setOnClickListener((v) -> dismiss());

        // listener is not checked for null here, so a dialog built with the constructor alone
        // needs listener assigned before either button is clicked.
        leftButton.setOnClickListener((v) -> {
            dismiss();
            listener.onLeftClick();
        });
        rightButton.setOnClickListener((v) -> {
            dismiss();
            listener.onRightClick();
        });

        setContentView(contentView);
    }


    public static CommonTipsDialog show(Context context, String title, String content, String leftButtonLabel, String rightButtonLabel, ButtonListener listener) {
        CommonTipsDialog dialog = new CommonTipsDialog(context);
        dialog.titleView.setText(title);
        dialog.contentText.setText(content);
        // An empty or null label hides the left button and its spacer together, leaving only the
        // right button; the label is still set below but stays invisible.
        if (TextUtils.isEmpty(leftButtonLabel)) {
            dialog.leftButton.setVisibility(View.GONE);
            dialog.rightButtonMargin.setVisibility(View.GONE);
        }
        dialog.leftButton.setText(leftButtonLabel);
        dialog.rightButton.setText(rightButtonLabel);
        dialog.listener = listener;
        dialog.show();
        return dialog;
    }

    public interface ButtonListener {
        void onLeftClick();

        void onRightClick();
    }
}
