// Stand-in for the Kuaishou SDK model CommercialEventInfo: the fields its JSON parser reads and writes, and the
// event record the commercial reporter fills in a chain.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;

public class CommercialEventInfo extends CommercialBaseInfo {
    public String pageUrl, referrer, eventId, extra;
    public String name, status, message;

    public static CommercialEventInfo create() { return new CommercialEventInfo(); }

    public CommercialEventInfo setName(String name) { this.name = name; return this; }

    public CommercialEventInfo setStatus(String status) { this.status = status; return this; }

    public CommercialEventInfo setMessage(String message) { this.message = message; return this; }

    public CommercialEventInfo setExtra(String extra) { this.extra = extra; return this; }
}
