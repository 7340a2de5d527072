/*
 * Connection types, each tied to the TelephonyManager network-type constant it matches. UNKNOWN
 * and WIFI use -1 and -2, which lie below every TelephonyManager type value, so they never collide
 * with a real subtype.
 */
package app.ads.core;

import android.telephony.TelephonyManager;

public enum NetworkType {
    UNKNOWN(-1), WIFI(-2),
    GPRS(TelephonyManager.NETWORK_TYPE_GPRS), EDGE(TelephonyManager.NETWORK_TYPE_EDGE), UMTS(TelephonyManager.NETWORK_TYPE_UMTS),
    CDMA(TelephonyManager.NETWORK_TYPE_CDMA), EVDO_0(TelephonyManager.NETWORK_TYPE_EVDO_0), EVDO_A(TelephonyManager.NETWORK_TYPE_EVDO_A),
    RTT(TelephonyManager.NETWORK_TYPE_1xRTT), HSDPA(TelephonyManager.NETWORK_TYPE_HSDPA), HSUPA(TelephonyManager.NETWORK_TYPE_HSUPA),
    HSPA(TelephonyManager.NETWORK_TYPE_HSPA), IDEN(TelephonyManager.NETWORK_TYPE_IDEN), EVDO_B(TelephonyManager.NETWORK_TYPE_EVDO_B),
    LTE(TelephonyManager.NETWORK_TYPE_LTE), EHRPD(TelephonyManager.NETWORK_TYPE_EHRPD), HSPAP(TelephonyManager.NETWORK_TYPE_HSPAP),
    NR(TelephonyManager.NETWORK_TYPE_NR);

    /**
     * Compared against a TelephonyManager network type, and negative only for UNKNOWN and WIFI.
     */
    public final int subtype;

    NetworkType(int subtype) {
        this.subtype = subtype;
    }
}
