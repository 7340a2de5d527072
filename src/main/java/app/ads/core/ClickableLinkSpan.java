package app.ads.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** The other link in PrivacyTipsDialog's text: drawn like TextLinkSpan, it asks the payment link listener for page 2. */
public class ClickableLinkSpan extends TextLinkSpan {
  public ClickableLinkSpan(PrivacyTipsDialog owner, TextView textView) {
    super(owner, textView);
  }

  @Override
  public void onClick(@NonNull View widget) {
    final LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
    if (l != null) {
      l.onEvent(2);
    }
  }
}
