// Stand-in for the Kuaishou SDK's listener of a playing video's progress.
package com.kwad.components.core.video;

public interface VideoPlayListener {
    void onMediaPlayProgress(long curPosition, long totalDuration);
}
