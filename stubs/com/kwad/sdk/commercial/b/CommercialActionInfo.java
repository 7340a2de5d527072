// Stand-in for the Kuaishou SDK model CommercialActionInfo: the fields its JSON parser reads and writes, and the
// action record the commercial reporter fills in a chain.
package com.kwad.sdk.commercial.b;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;

public class CommercialActionInfo extends CommercialBaseInfo {
    public int status, actionType, errorCode;
    public String url, errorMsg, actionName, actionParam;
    public String position, tab;

    public static CommercialActionInfo create() { return new CommercialActionInfo(); }

    public CommercialActionInfo setStatus(int status) { this.status = status; return this; }

    public CommercialActionInfo setPosition(String position) { this.position = position; return this; }

    public CommercialActionInfo setTab(String tab) { this.tab = tab; return this; }

    public CommercialActionInfo setTemplateId(int templateId) { this.templateId = String.valueOf(templateId); return this; }

    public CommercialActionInfo setAction(int action) { this.actionType = action; return this; }

    public CommercialActionInfo setErrorCode(int errorCode) { this.errorCode = errorCode; return this; }

    public CommercialActionInfo setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }
}
