// Stand-in for the Kuaishou SDK model HttpDnsInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class HttpDnsInfo extends ResponseModel {
    public List<IpInfo> recommendList, backUpList, otherList;

    public static class IpInfo extends ResponseModel {
        public String ip;
        public int weight;
    }
}
