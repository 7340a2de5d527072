package com.qq.e.comm.managers.status;

// Stand-in for the GDT SDK version status (com.qq.e.comm.managers.status.SDKStatus).
public class SDKStatus {
    public static String getSDKVersion() { return "0"; }
}
