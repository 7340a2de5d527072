package app.ads.core;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dl.common.ui.act.WebViewActivity;

/** The user-agreement link inside PrivacyTipsDialog's text. */
public class TextLinkSpan extends ClickableSpan {
    public final PrivacyTipsDialog dialog;
    public final TextView textView;

    public TextLinkSpan(PrivacyTipsDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.start(dialog.getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
