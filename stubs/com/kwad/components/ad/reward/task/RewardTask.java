// Stand-in for the Kuaishou SDK's reward task contract: a named task that is either completed or not.
package com.kwad.components.ad.reward.task;

public interface RewardTask {
    boolean isCompleted();

    String getName();

    String getDescription();
}
