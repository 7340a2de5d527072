// Stand-in for the Kuaishou SDK's reward task group: a task state made of sub-tasks, counting the unfinished ones.
package com.kwad.components.ad.reward.task;

import java.util.List;

public abstract class RewardTaskGroup extends RewardTaskState {
    public abstract List<RewardTask> getTasks();

    public abstract int getIncompleteCount();
}
