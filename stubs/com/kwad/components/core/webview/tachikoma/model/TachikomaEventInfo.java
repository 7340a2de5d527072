// Stand-in for the Kuaishou SDK model TachikomaEventInfo: an event a Tachikoma page sends, read through the
// parser registered for it (none is bundled, so it keeps no fields).
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaEventInfo extends ResponseModel {
}
