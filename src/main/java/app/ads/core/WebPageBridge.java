/*
 * Exposes closePage to page JavaScript; it finishes the layout's context when that context is an
 * Activity, and otherwise does nothing.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dl.common.ui.view.WebLoadingLayout;

public class WebPageBridge {

    public final WebLoadingLayout layout;

    @JavascriptInterface
    public void closePage() {
        AppDebugLog.log(StringDecoder.decode(""));
        Context context = layout.context;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public WebPageBridge(WebLoadingLayout layout) {
        this.layout = layout;
    }
}
