// Stand-in for the Kuaishou SDK's listener of the reward video's end, ordered by priority.
package com.kwad.components.ad.reward.listener;

public interface PlayEndListener extends Comparable {
    void onPlayEnd();

    int getPriority();
}
