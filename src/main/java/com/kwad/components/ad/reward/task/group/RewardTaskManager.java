/*
 * Tracks three reward tasks (a landing-page task, an install task and a stage task) and keeps the
 * group's own completed state in step with them. Each mark method updates one task and then
 * recomputes the group state, so the group is marked completed only when all three tasks are.
 * Install state is set by handleInstallCheck from whether the ad's app package is installed. The
 * landing and stage states can be restored from JSON, while toJson writes all three tasks.
 */
package com.kwad.components.ad.reward.task.group;

import app.ads.core.AppContext;
import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.components.ad.reward.task.RewardTask;
import com.kwad.components.ad.reward.task.RewardTaskGroup;
import com.kwad.components.ad.reward.task.RewardTaskState;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RewardTaskManager extends RewardTaskGroup {
    public RewardLandingTask landingTask = new RewardLandingTask();
    /** 安装任务 */
    public RewardInstallTask installTask = new RewardInstallTask();
    /**
     * Built once from the configured stage, which feeds into the task's name and description.
     */
    public final RewardStageTask stageTask =
            new RewardStageTask(RewardConfig.getStage());

    /**
     * Must run after every task change. For example, with landing and stage done but install not,
     * this calls markIncomplete.
     */
    private void refreshCompletion() {
        final boolean currentDone = landingTask.isCompleted()
                && installTask.isCompleted()
                && stageTask.isCompleted();
        if (currentDone) {
            markCompleted();
        } else {
            markIncomplete();
        }
    }

    /**
     * Called only by handleInstallCheck when the package is absent, so it can undo an earlier
     * installed state.
     */
    private void markNotInstalled() {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        installTask.markIncomplete();
        refreshCompletion();
    }

    /**
     * 检测安装情况
     */
    public static void handleInstallCheck(final RewardTaskManager rewardTaskGroup,
                                          Context context,
                                          AdTemplate adTemplate) {
        // The package name comes from the first ad info in the template.
        if (AppContext.isAppInstalled(context,
                AdInfoHelper.getAppPackageName(AdTemplateUtils.getFirstAdInfo(adTemplate)))) {
            rewardTaskGroup.markInstalled();
        } else {
            rewardTaskGroup.markNotInstalled();
        }
    }


    @Override
    public final boolean isCompleted() {
        // Checks only the install and stage tasks; the landing task does not affect this result.
        return installTask.isCompleted()
                && stageTask.isCompleted();
    }

    // ========================    落地页任务    =======================//

    /**
     * 标记落地页任务已完成
     */
    public final void markLandingCompleted() {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        landingTask.markCompleted();
        refreshCompletion();
    }

    /**
     * 检查落地页任务是否已完成
     */
    public final boolean isLandingCompleted() {
        return landingTask.isCompleted();
    }

    // ========================    安装任务    =======================//

    /**
     * 标记安装任务已完成
     */
    public final void markInstalled() {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        installTask.markCompleted();
        refreshCompletion();
    }

    // ========================    阶段任务    =======================//

    /**
     * 标记阶段任务已完成
     */
    public final void markStageCompleted() {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        stageTask.markCompleted();
        refreshCompletion();
    }

    /**
     * 检查安装任务是否已完成
     */
    public final boolean isInstalled() {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        return installTask.isCompleted();
    }

    // ========================    超类    =======================//

    @Override
    public final List<RewardTask> getTasks() {
        // Each call returns a new list holding the landing and stage tasks; the install task is
        // not included.
        List<RewardTask> tasks = new ArrayList<>();
        tasks.add(landingTask);
        tasks.add(stageTask);
        return tasks;
    }

    @Override
    public final int getIncompleteCount() {
        int result = 0;
        // Counts over getTasks, so the result is at most two. For example, landing done and stage
        // not done gives 1.
        for (RewardTask task : getTasks()) {
            if (!task.isCompleted()) {
                result++;
            }
        }
        return result;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        try {
            // A null json throws here and is swallowed, changing nothing. A missing key passes
            // null to the task's parseJson, which keeps its state. Install state is not read here.
            JSONObject landingJson = json.optJSONObject(StringDecoder.decode(""));
            landingTask.parseJson(landingJson);

            JSONObject stageTaskJson = json.optJSONObject(StringDecoder.decode(""));
            stageTask.parseJson(stageTaskJson);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putJsonModel(json, StringDecoder.decode(""), landingTask);
        // Install state is written even though parseJson does not read it back.
        JsonUtils.putJsonModel(json, StringDecoder.decode(""), installTask);
        JsonUtils.putJsonModel(json, StringDecoder.decode(""), stageTask);

        return json;
    }

    //======================  阶段任务  ========================//
    public static final class RewardStageTask extends RewardTaskState {
        public RewardStageTask(int stage) {
            // The stage number is turned into a string before formatting.
            name = String.format(StringDecoder.decode(""), "" + stage);
            description = String.format(StringDecoder.decode(""), "" + stage);
        }
    }

    //======================  安装任务  ========================//
    public static final class RewardInstallTask extends RewardTaskState {
        public RewardInstallTask() {
            name = StringDecoder.decode("");
        }
    }

    //======================  落地页任务  ========================//

    public static final class RewardLandingTask extends RewardTaskState {
        public RewardLandingTask() {
            name = StringDecoder.decode("");
            description = StringDecoder.decode("");
        }
    }
}
