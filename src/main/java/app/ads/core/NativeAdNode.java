package app.ads.core;

import mox.spx.adnqs.AdNode;

/** A loaded native/feed ad kept in AdCache: its slot, network, creator of its view and the node it came from. */
public class NativeAdNode extends AdNode {
    public final String slotId;
    public final Object creator;
    public final Object config;
    public final NativeAdNode parent;

    public NativeAdNode(String slotId, String lastError, ModelInfo adType, String adUnitId, Object creator, Object config, NativeAdNode parent) {
        super(slotId, lastError, adType, adUnitId);
        this.slotId = slotId;
        this.creator = creator;
        this.config = config;
        this.parent = parent;
    }
}
