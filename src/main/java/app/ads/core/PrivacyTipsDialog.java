/*
 * Shows a dialog with two colored, clickable spans in its text, and cancel and confirm buttons
 * that dismiss it before notifying an optional Listener. The constructor inflates the layout,
 * colors the window background and wires the spans and buttons. The static show helper makes the
 * dialog non-cancelable, sets the listener, displays it and only then widens the window to fill
 * the parent in both directions.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

public class PrivacyTipsDialog extends Dialog {
   public Listener listener;

   public interface Listener {
      void onCancel(PrivacyTipsDialog dialog);

      void onConfirm();
   }

   public PrivacyTipsDialog(@NonNull Context context) {
      super(context);
      View view = LayoutInflater.from(context).inflate(R.layout.login_dialog_layout_privacy_tips, null);
      Window window = getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
      }
      TextView tv = view.findViewById(R.id.voice_dialog_voice_privacy_tips_desc_tv);
      SpannableStringBuilder spannableString = new SpannableStringBuilder(StringDecoder.decode(""));
      ClickableLinkSpan clickableSpan = new ClickableLinkSpan(this, tv);
      TextLinkSpan textLinkSpan = new TextLinkSpan(this, tv);
      // Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The fixed ranges 6–12 and 13–19 require
      // the decoded text to be at least 19 characters long, or setSpan throws.
      spannableString.setSpan(clickableSpan, 6, 12, 33);

      spannableString.setSpan(textLinkSpan, 13, 19, 33);
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 6, 12, 33);
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 13, 19, 33);
      // Without LinkMovementMethod, the clickable spans would not receive taps.
      tv.setMovementMethod(LinkMovementMethod.getInstance());
      tv.setText(spannableString);
      view.findViewById(R.id.voice_dialog_voice_privacy_tips_cancel_tv).setOnClickListener((View v) -> {
         // The dialog is dismissed before the listener runs. A null listener means the click only
         // dismisses.
         dismiss();
         if (listener != null) {
            listener.onCancel(this);
         }
      });

      view.findViewById(R.id.voice_dialog_voice_privacy_tips_sure_tv).setOnClickListener((View v) -> {
         dismiss();
         if (listener != null) {
            listener.onConfirm();
         }
      });
      setContentView(view);
   }


   public static void show(Context context, Listener listener) {
      PrivacyTipsDialog d = new PrivacyTipsDialog(context);
      d.setCancelable(false);
      d.listener = listener;
      d.show();
      // The layout params are set after show, so they apply to the window that is displayed.
      Window window = d.getWindow();
      if (window != null) {
         WindowManager.LayoutParams params = window.getAttributes();
         if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
         }
      }
   }
}
