/*
 * Modal wait indicator: the constructor inflates the layout, wires the close icon and shows or
 * hides the hint text, while show builds the dialog, displays it and then sizes its window. The
 * window height is tied to the display, the width wraps the content, and the window background is
 * made transparent so only the inflated layout is drawn.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.jinglei.loud.R;

/**
 * 加载时候的等待框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context, String hint) {
        super(context, R.style.app_common_request_loading_style);
        View rootView = LayoutInflater.from(context).inflate(R.layout.voice_dialog_layout_request_loading, null);
        TextView hint_tv = rootView.findViewById(R.id.voice_dialog_request_loading_tv);
        ImageView close = rootView.findViewById(R.id.voice_dialog_request_loading_close_iv);
        // Tapping the close icon dismisses the dialog.
        close.setOnClickListener(v -> dismiss());
        int visibility;
        // A null or empty hint hides the text view instead of showing blank text.
        if (TextUtils.isEmpty(hint)) {
            visibility = View.GONE;
        } else {
            hint_tv.setText(hint);
            visibility = View.VISIBLE;
        }
        hint_tv.setVisibility(visibility);
        setContentView(rootView);
    }


    public static LoadingDialog show(Activity activity, String hint) {
        LoadingDialog loadingDialog = new LoadingDialog(activity, hint);
        // Both the back key and touches outside the dialog cancel it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();

        Window window = loadingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                WindowManager m = (WindowManager) loadingDialog.getContext().getSystemService(StringDecoder.decode(""));
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

                // Height is the display height less the pixel value AdUtils.dpToPxInt returns for
                // 60, e.g. 1920 minus 180 gives 1740.
                layoutParams.height = (int) ((float) d.getHeight() - AdUtils.dpToPxInt(loadingDialog.getContext(), 60.0F));
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

                // Resize window
                window.setAttributes(layoutParams);
            }

            // Replace dialog background
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        return loadingDialog;
    }
}
