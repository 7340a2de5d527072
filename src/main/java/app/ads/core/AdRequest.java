/*
 * Builds an ad request with a slot id, an ad type and a fresh random request id, all held in
 * fields inherited from AdSpec.
 */
package app.ads.core;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequest extends AdSpec {


    /**
     * Branches on adType: 1 converts splashType to text, 2 converts bannerType, and any other
     * value runs the decode helpers; nothing is stored or returned.
     */
    public final void logResult(int bannerType, int splashType) {
        if (this.adType == 1) {
            String.valueOf(splashType);
        } else if (this.adType == 2) {
            String.valueOf(bannerType);
        } else {
            StringCodec.decode(StringDecoder.decode(""));
        }

    }

    /**
     * A null slotId throws before any field is set, and each new instance gets its own random UUID
     * as requestId.
     */
    public AdRequest(@NotNull String slotId, int adType) {
        Preconditions.checkNotNullArgument(slotId, StringCodec.decode(StringDecoder.decode("")));
        String id = UUID.randomUUID().toString();
        LogHelper.checkValue("", id);
        this.requestId = id;
        this.slotId = slotId;
        this.adType = adType;
        System.currentTimeMillis();
    }

    /** A task run with an activity (see ActivityTask). */
    public interface AdRequestTask {
        void execute(android.app.Activity activity);
    }
}
