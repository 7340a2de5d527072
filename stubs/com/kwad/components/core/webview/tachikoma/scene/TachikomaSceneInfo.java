// Stand-in for the Kuaishou SDK model TachikomaSceneInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.scene;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaSceneInfo extends ResponseModel {
    public int scene;
}
