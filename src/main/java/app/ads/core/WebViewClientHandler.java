/*
 * Sends WebView load errors to ActivityWebView's error page along with the failing URL. The older
 * callback passes every error on. The request-based one ignores subresource failures, so a broken
 * image or script does not replace the page.
 */
package app.ads.core;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dl.common.ui.view.ActivityWebView;

/** Shows the web page's retry view when the main page fails to load. */
public class WebViewClientHandler extends WebViewClient {
    public final ActivityWebView webView;

    public WebViewClientHandler(ActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Android still calls this form on platforms older than the request-based callback.
        webView.setErrorPage(failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            webView.setErrorPage(String.valueOf(request.getUrl()));
        }
    }
}
