// Stand-in for the Kuaishou SDK's model base under the name some models import; the same as response.base's.
package com.kwad.sdk.core.response.model;

public abstract class ResponseModel extends com.kwad.sdk.core.response.base.ResponseModel {
}
