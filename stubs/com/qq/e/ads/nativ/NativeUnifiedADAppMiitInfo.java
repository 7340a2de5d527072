package com.qq.e.ads.nativ;

// Stand-in for the GDT app-download compliance info (com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo).
public class NativeUnifiedADAppMiitInfo {
    /**
     * Fixed empty values here; the SDK gives the ad's app details.
     */
    public String getAppName() { return ""; }
    public String getAuthorName() { return ""; }
    public long getPackageSizeBytes() { return 0L; }
    public String getPermissionsUrl() { return ""; }
    public String getPrivacyAgreement() { return ""; }
    public String getVersionName() { return ""; }
    public String getDescriptionUrl() { return ""; }
}
