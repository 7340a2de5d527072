// Stand-in for the Kuaishou SDK's target of a Tachikoma template page: what the page is shown for, in its context.
package com.kwad.components.core.webview.tachikoma;

import android.content.Context;

public class TemplatePageTarget {
    protected final Context context;

    public TemplatePageTarget(Context context) {
        this.context = context;
    }
}
