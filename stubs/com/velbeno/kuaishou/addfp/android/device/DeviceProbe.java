package com.velbeno.kuaishou.addfp.android.device;

// Stand-in for the Kuaishou telephony/advertising id probe (addfp DeviceProbe): no identifiers are read on this host.
public class DeviceProbe {
    public static String getDeviceId(boolean second) { return ""; }
    public static String getSubscriberId(boolean second) { return ""; }
    public static String getSimSerialNumber(boolean second) { return ""; }
    public static String getNetworkInfo(boolean second) { return ""; }
    public static String getAdvertisingId(boolean oaid) { return ""; }
}
