// Stand-in for the Kuaishou SDK model SplashExtraDataImpl: the fields its JSON parser reads and writes.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SplashExtraDataImpl extends ResponseModel {
    public boolean disableShake, disableRotate, disableSlide;
}
