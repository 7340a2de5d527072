/*
 * Opens one of three fixed web pages in WebViewActivity by page type, using the application as the
 * context. SdkInitializer hands it to PaymentConfig as the event listener.
 */
package app.ads.core;

import android.app.Application;

import com.dl.common.ui.act.WebViewActivity;

public final class WebViewOpener implements LinkListener {

	public final Application application;

	public WebViewOpener(final Application mainApplication) {
		this.application = mainApplication;
	}

	@Override
	public final void openPage(final int pageType) {
		// Types other than 1 to 3 match no case and do nothing.
		switch (pageType) {
			case 1:
				WebViewActivity.start(application, StringDecoder.decode(""), StringDecoder.decode(""));
				break;
			case 2:
				WebViewActivity.start(application, StringDecoder.decode(""), StringDecoder.decode(""));
				break;
			case 3:
				WebViewActivity.start(application, StringDecoder.decode(""), StringDecoder.decode(""));
				break;
		}
	}
}
