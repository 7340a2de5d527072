// Stand-in for the Kuaishou SDK model CrashInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.crash;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class CrashInfo extends ResponseModel {
    public List<String> javaCrashStack, nativeCrashStack, crashLogs;
    public double duration;
}
