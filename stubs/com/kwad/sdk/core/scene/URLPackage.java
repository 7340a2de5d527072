// Stand-in for the Kuaishou SDK model URLPackage: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.response.base.ResponseModel;

public class URLPackage extends ResponseModel {
    public int page;
    public String identity;
}
