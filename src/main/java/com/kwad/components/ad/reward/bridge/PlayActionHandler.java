/*
 * Extends ResourceTranscoder's handling of script actions for the reward scene. It takes over an
 * action of type 140 when the delayed-action config is on and the action's extra data carries type
 * 18. In that case the presenter's onPlayableAction runs on the UI thread with the scene id after
 * 1500 ms, and the default handling is skipped. All other actions go to the superclass. Logs built
 * here are stamped with the presenter's play duration, or with the fallback duration when no
 * presenter is reachable.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.position.RewardReporter;
import com.kwad.components.core.webview.jshandler.ResourceTranscoder;
import com.kwad.sdk.core.adlog.builder.AdLogBuilder;
import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.SafeTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class PlayActionHandler extends ResourceTranscoder {

    /**
     * Held weakly so this handler does not keep the presenter alive. It stays null when no
     * presenter was given, and its target may be cleared later.
     */
    public WeakReference<RewardPresenter> presenterRef;
    public String sceneId;
    /**
     * Used as the log timestamp only when it is positive and no presenter is reachable. The -1
     * default means no timestamp is set.
     */
    public long fallbackDuration = -1L;

    /**
     * Returns false for malformed JSON or a missing field, because optInt then yields 0.
     */
    public static boolean isTargetAction(String str) {
        try {
            int type = new JSONObject(str).optInt(StringDecoder.decode(""));
            if (type == 18) {
                return true;
            }
        } catch (Exception ignore) {}
        return false;
    }

    public PlayActionHandler(RewardPresenter p, String sceneId, long fallbackDuration,
                             JsBridgeContext handler) {
        super(handler);
        this.sceneId = sceneId;
        this.fallbackDuration = fallbackDuration;
        if (p != null) {
            presenterRef = new WeakReference<>(p);
        }
    }

    // Hands matching actions to the presenter on the UI thread after a delay instead of the default handling.
    private boolean handleAction(ResourceTranscoder.ActionData model) {
        if (model.getActionType() == 140 && ConfigHelper.isDelayedActionEnabled()) {
            if (isTargetAction(model.getExtraData())
                    && presenterRef != null && presenterRef.get() != null) {
                // Read once, so the task holds a strong reference to the presenter through the
                // 1500 ms delay, even if the weak reference is cleared in the meantime.
                final RewardPresenter p = presenterRef.get();
                HandlerUtils.runOnUiThreadDelay(new SafeTask() {
                    @Override
                    public final void doTask() {
                        p.onPlayableAction(sceneId);
                    }
                }, 1500L);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAction(@NonNull ResourceTranscoder.ActionData model) {
        if (handleAction(model)) {
            return;
        }
        super.onAction(model);

    }

    @Override
    public final void onReport(boolean started, AdTemplate template, @Nullable JSONObject extra, @Nullable AdLogBuilder builder) {
        // The extra JSON is dropped; the reporter always receives null in its place.
        RewardReporter.report(started, template, null, builder);
    }


    @Override
    public final void onBuildLog(AdLogBuilder builder) {
        super.onBuildLog(builder);
        if (presenterRef != null && presenterRef.get() != null) {
            RewardPresenter p = presenterRef.get();
            builder.setTimestamp(p.playModule.getPlayDuration());
        } else if (fallbackDuration > 0) {
            builder.setTimestamp(fallbackDuration);
        }
    }


}
