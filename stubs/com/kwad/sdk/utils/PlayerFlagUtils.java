// Stand-in for the Kuaishou SDK's player flag packer: the player choice inputs as one bit mask, one bit per
// switch in the order given, the media player type above them.
package com.kwad.sdk.utils;

public class PlayerFlagUtils {
    public static int computeFlags(boolean softwareForced, boolean mediaPlayerSupported, boolean withCache,
                                   boolean playerEnabled, boolean exception, boolean forceVideo, int mediaPlayerType) {
        boolean[] bits = {softwareForced, mediaPlayerSupported, withCache, playerEnabled, exception, forceVideo};
        int flags = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                flags |= 1 << i;
            }
        }
        return flags | (mediaPlayerType << bits.length);
    }
}
