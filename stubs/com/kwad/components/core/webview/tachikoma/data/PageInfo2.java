// Stand-in for the Kuaishou SDK model PageInfo2: the page data a Tachikoma script asks for, written through the
// parser registered for it (none is bundled, so it keeps no fields).
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class PageInfo2 extends ResponseModel {
}
