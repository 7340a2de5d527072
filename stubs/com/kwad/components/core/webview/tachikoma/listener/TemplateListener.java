// Stand-in for the Kuaishou SDK's listener of a Tachikoma template page, handed to a template dialog by its opener.
package com.kwad.components.core.webview.tachikoma.listener;

public interface TemplateListener {
}
