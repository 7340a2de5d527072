// Stand-in for the Kuaishou SDK's listener that a page's dismiss bridge call closes its host through.
package com.kwad.components.core.webview.jshandler.common;

public interface DismissListener {
    void onDismiss();
}
