package com.qq.e.comm.constants;

// Stand-in for the GDT SDK component-name constants (com.qq.e.comm.constants.CustomPkgConstants).
public class CustomPkgConstants {
    public static String getADActivityName() { return "com.qq.e.ads.ADActivity"; }
    public static String getPortraitADActivityName() { return "com.qq.e.ads.PortraitADActivity"; }
    public static String getLandscapeADActivityName() { return "com.qq.e.ads.LandscapeADActivity"; }
    public static String getDownLoadServiceName() { return "com.qq.e.comm.DownloadService"; }
}
