package app.ads.core;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dl.common.ui.act.WebViewActivity;

/** The privacy-policy link inside PrivacyTipsDialog's text. */
public class ClickableLinkSpan extends ClickableSpan {
    public final PrivacyTipsDialog dialog;
    public final TextView textView;

    public ClickableLinkSpan(PrivacyTipsDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.start(dialog.getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
