package mox.spx.adnqs;

// Stand-in for the ad-cache node of the bundled ad library mox.spx.adnqs (obfuscated; not available): id, network, load time, lifetime.
import app.ads.core.ModelInfo;

public class AdNode {
    public final String a;
    public final ModelInfo b;
    public final ModelInfo info;
    public final ModelInfo adType;
    public long c = System.currentTimeMillis();
    public long d = 1800000L;
    public final String fileUrl, adAction;

    public AdNode(String adId, String fileUrl, ModelInfo model, String adAction) {
        this.a = adId; this.fileUrl = fileUrl; this.b = model; this.info = model; this.adType = model; this.adAction = adAction;
    }
    public int getScore() { return 0; }
    public int getFlags() { return getScore(); }
}
