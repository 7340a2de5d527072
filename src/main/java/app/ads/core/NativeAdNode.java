package app.ads.core;

import mox.spx.adnqs.AdNode;

/** A loaded native/feed ad kept in AdCache: its slot, network, the loaded ad that makes its view, the size it is laid out with and the node it came from. */
public class NativeAdNode extends AdNode {
    public final String slotId;
    public final String key;
    public final BaseAdCreator creator;
    public final AdDimension context;
    public final NativeAdNode parent;

    public NativeAdNode(String slotId, String lastError, ModelInfo adType, String adUnitId, BaseAdCreator creator, AdDimension context, NativeAdNode parent) {
        super(slotId, lastError, adType, adUnitId);
        this.slotId = slotId;
        this.key = slotId;
        this.creator = creator;
        this.context = context;
        this.parent = parent;
    }

    /** The kind flags of the loaded ad (native ads carry 0x10000000). */
    @Override
    public int getScore() {
        return creator.getAdType();
    }
}
