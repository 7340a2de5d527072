// Stand-in for the Kuaishou SDK model EventParams: an event posted to a Tachikoma page, written through the
// parser registered for it (none is bundled, so it keeps no fields).
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class EventParams extends ResponseModel {
}
