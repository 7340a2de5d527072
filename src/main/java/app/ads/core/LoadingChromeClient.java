/*
 * WebChromeClient that hides the ActivityWebView's loadingView once page progress reaches 100.
 */
package app.ads.core;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dl.common.ui.view.ActivityWebView;

public class LoadingChromeClient extends WebChromeClient {
    public final ActivityWebView webView;

    public LoadingChromeClient(ActivityWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only exactly 100 triggers the hide, a null loadingView is skipped, and nothing here ever
        // shows the view again.
        if(newProgress == 100 && webView.loadingView != null) {
            webView.loadingView.setVisibility(View.GONE);
        }
    }
}
