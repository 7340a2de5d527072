// Stand-in for the Kuaishou SDK model CommercialInfo: the fields its JSON parsers read and write, and the
// report record the commercial reporter fills in a chain.
package com.kwad.sdk.commercial.report;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class CommercialInfo extends CommercialBaseInfo {
    public int status, bizType, timestamp; // errorCode, errorMsg: in CommercialBaseInfo
    public String url, extraMsg, requestId, logId;
    public int type, code, subCode, extraCode;
    public String message, detail, extra;

    public static CommercialInfo create() { return new CommercialInfo(); }

    public CommercialInfo setType(int type) { this.type = type; return this; }

    public CommercialInfo setCode(int code) { this.code = code; return this; }

    public CommercialInfo setMessage(String message) { this.message = message; return this; }

    public CommercialInfo setSubCode(int subCode) { this.subCode = subCode; return this; }

    public CommercialInfo setExtraCode(int extraCode) { this.extraCode = extraCode; return this; }

    public CommercialInfo setDetail(String detail) { this.detail = detail; return this; }

    public CommercialInfo setExtra(String extra) { this.extra = extra; return this; }

    @Override
    public CommercialInfo setAdTemplate(AdTemplate adTemplate) { super.setAdTemplate(adTemplate); return this; }
}
