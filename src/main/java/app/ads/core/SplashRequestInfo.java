/*
 * Exposes the mediation splash request constructor, passing network name, unit code, tpUid and age
 * group straight through.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class SplashRequestInfo extends MediationSplashRequestInfo {

    public SplashRequestInfo(String adnName, String adsCode, String tpUid, String ageGroup) {
        super(adnName, adsCode, tpUid, ageGroup);
    }

}
