// Stand-in for the Kuaishou SDK model DemographicInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class DemographicInfo extends ResponseModel {
    public String thirdUserId, thirdPlatform, thirdInterest;
    public int thirdAge, thirdGender;
}
