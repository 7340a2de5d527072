/*
 * Clickable text span for a privacy tips dialog: it draws without underline and makes the
 * TextView's tap highlight transparent, and a tap sends event 1 to the payment config's event
 * listener when one is set.
 */
package app.ads.core;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextLinkSpan extends ClickableSpan {
  public final TextView textView;
  public final PrivacyTipsDialog owner;

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
    // Set on every draw, so a pressed link shows no highlight color.
    textView.setHighlightColor(owner.getContext().getResources()
                                   .getColor(android.R.color.transparent));
  }

  @Override
  public void onClick(@NonNull View widget) {
    final LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
    if (l != null) {
      l.onEvent(1);
    }
  }

  public TextLinkSpan(PrivacyTipsDialog owner, TextView textView) {
    super();
    this.owner = owner;
    this.textView = textView;
  }
}
