/*
 * Dialog that inflates the unlock-result layout and sets a background color on its window. It then
 * makes the close image visible, attaches a DismissClickListener to both the close image and the
 * acquire text view, and only then sets the content view.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.jinglei.loud.R;

import org.jetbrains.annotations.NotNull;

public final class UnlockResultDialog extends Dialog {
    public ImageView closeButton;
    public TextView  acquireButton;



    public UnlockResultDialog(@NotNull Context context) {
        super(context);
        Checks.checkNotNull(context, StringDecoder.decode(""));
        // Inflation uses the dialog's own context, which carries the dialog theme, not the raw
        // argument.
        Context context2 = this.getContext();
        Checks.checkNotNullWithMessage((Object)context2, StringDecoder.decode(""));
        // Inflated with a null parent, so attributes that need a parent's layout params are
        // dropped and the window sizes the content.
        View view = LayoutInflater.from(context2).inflate(R.layout.dialog_guide_unlock_result, null);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor((String)StringDecoder.decode(""))));
        }
        View view2 = view.findViewById(R.id.dialog_vip_guide_close);
        Checks.checkNotNullWithMessage((Object)view2, StringDecoder.decode(""));
        this.closeButton = (ImageView)view2;
        view2 = view.findViewById(R.id.dialog_acquire_redpackage_btn);
        Checks.checkNotNullWithMessage((Object)view2, StringDecoder.decode(""));
        this.acquireButton = (TextView)view2;
        ImageView imageView = this.closeButton;
        if (imageView == null) {
            Checks.throwWithMessage(StringDecoder.decode(""));
            throw null;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView = this.closeButton;
        if (imageView == null) {
            Checks.throwWithMessage(StringDecoder.decode(""));
            throw null;
        }
        // Tag 0 marks the close button and tag 1 below marks the acquire button; both listeners
        // get this dialog.
        imageView.setOnClickListener((View.OnClickListener)new DismissClickListener(0, this));
        TextView textView = this.acquireButton;
        if (textView == null) {
            Checks.throwWithMessage(StringDecoder.decode(""));
            throw null;
        }
        textView.setOnClickListener((View.OnClickListener)new DismissClickListener(1, this));
        // Set last, after the listeners are attached and the close button is made visible.
        this.setContentView(view);
    }
}
