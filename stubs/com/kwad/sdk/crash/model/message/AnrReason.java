// Stand-in for the Kuaishou SDK model AnrReason: the fields its JSON parser reads and writes.
package com.kwad.sdk.crash.model.message;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AnrReason extends ResponseModel {
    public String mTag, mShortMsg, mLongMsg;
}
