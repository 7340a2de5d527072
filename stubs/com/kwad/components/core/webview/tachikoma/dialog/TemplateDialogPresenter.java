// Stand-in for the Kuaishou SDK's presenter of a Tachikoma template dialog: binds the dialog's data provider,
// registers the page's bridge handlers and makes the page target (the template engine itself can't be had).
package com.kwad.components.core.webview.tachikoma.dialog;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.components.core.webview.tachikoma.TemplatePageTarget;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.webview.WebViewContext;
import com.kwad.sdk.core.webview.handlers.card.WebCardData;

public abstract class TemplateDialogPresenter {
    public TemplateDataProvider dataProvider;
    public TemplatePageTarget pageTarget;
    private Context context;

    void bind(Context context, TemplateDataProvider dataProvider, JsHandlerRegistry registry, WebViewContext page) {
        this.context = context;
        this.dataProvider = dataProvider;
        registerJsHandlers(registry, page);
        pageTarget = createPageTarget();
    }

    public void registerJsHandlers(JsHandlerRegistry registry, WebViewContext page) {
    }

    /** The page's card data, when the page sends it. */
    public void onDataReceived(@Nullable WebCardData webCardData) {
    }

    public abstract TemplatePageTarget createPageTarget();

    public Context getContext() {
        return context;
    }
}
