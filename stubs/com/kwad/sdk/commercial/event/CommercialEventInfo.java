// Stand-in for the Kuaishou SDK model CommercialEventInfo: the fields its JSON parser reads and writes, and the
// event record the commercial reporter fills in a chain.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;

public class CommercialEventInfo extends CommercialBaseInfo {
    public String pageUrl, referrer, eventId, extra;
    public String name, status, message;
    public String position, sceneType;
    public int adNum;
    public boolean flag;

    public static CommercialEventInfo create() { return new CommercialEventInfo(); }

    public CommercialEventInfo setName(String name) { this.name = name; return this; }

    public CommercialEventInfo setStatus(String status) { this.status = status; return this; }

    public CommercialEventInfo setMessage(String message) { this.message = message; return this; }

    public CommercialEventInfo setExtra(String extra) { this.extra = extra; return this; }

    /**
     * The event name is kept in eventId, while setPosId and the error setters fill fields
     * inherited from CommercialBaseInfo.
     */
    public CommercialEventInfo setEvent(String event) { this.eventId = event; return this; }

    public CommercialEventInfo setPosition(String position) { this.position = position; return this; }

    public CommercialEventInfo setSceneType(String sceneType) { this.sceneType = sceneType; return this; }

    public CommercialEventInfo setAdNum(int adNum) { this.adNum = adNum; return this; }

    public CommercialEventInfo setFlag(boolean flag) { this.flag = flag; return this; }

    public CommercialEventInfo setPosId(long posId) { this.posId = posId; return this; }

    public CommercialEventInfo setErrorCode(int errorCode) { this.errorCode = errorCode; return this; }

    public CommercialEventInfo setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }
}
