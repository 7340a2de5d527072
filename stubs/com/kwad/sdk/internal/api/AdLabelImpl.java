// Stand-in for the Kuaishou SDK model AdLabelImpl (its parsers name it; it has none of its own).
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLabelImpl extends ResponseModel {
}
