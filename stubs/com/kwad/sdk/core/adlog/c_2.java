// Stand-in for the Kuaishou SDK class c_2: only the JSON models nested in it.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.response.base.ResponseModel;

public class c_2 {
    public static class a extends ResponseModel {
        public int code;
        public String msg;
    }
}
