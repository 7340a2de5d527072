// Stand-in for the Kuaishou SDK class WebCardVideoPositionHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebCardVideoPositionHandler {
    public static class VideoPosition extends ResponseModel {
        public double leftMarginRation, topMarginRation, widthRation, heightWidthRation;
        public int leftMargin, topMargin, width, height, borderRadius;

        public static class KSAdJSCornerModel extends ResponseModel {
            public double topLeft, topRight, bottomRight, bottomLeft;
        }
    }
}
