// Stand-in for the Kuaishou SDK's data source of a Tachikoma template dialog: how long the page is shown for.
package com.kwad.components.core.webview.tachikoma.dialog;

public class TemplateDataProvider {
    public long duration;
}
