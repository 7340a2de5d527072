// Stand-in for the Kuaishou SDK model StatusInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.status.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class StatusInfo extends ResponseModel {
    public String status, message;
    public long startTime, endTime, duration;
}
