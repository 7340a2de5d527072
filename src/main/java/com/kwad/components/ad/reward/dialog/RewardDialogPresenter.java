/*
 * Bridges the dialog's web page to the reward data provider. It registers two JS handlers: one
 * forwards dialog events to the provider, and the other hands the page the shared reward data. The
 * provider is taken as the task manager when the page target is created. Events and data arrivals
 * before that point are ignored.
 */
package com.kwad.components.ad.reward.dialog;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.event.DialogEvent;
import com.kwad.components.ad.reward.event.DialogEventHandler;
import com.kwad.components.ad.reward.event.DialogEventListener;
import com.kwad.components.ad.reward.event.RewardDataManager;
import com.kwad.components.core.webview.jshandler.JsListenerCallback;
import com.kwad.components.core.webview.jshandler.JsListenerHandler;
import com.kwad.components.core.webview.tachikoma.TemplatePageTarget;
import com.kwad.components.core.webview.tachikoma.dialog.TemplateDialogPresenter;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.WebViewContext;
import com.kwad.sdk.core.webview.handlers.card.WebCardData;

public final class RewardDialogPresenter extends TemplateDialogPresenter implements RewardDialogContract {
    public RewardDataProvider taskManager;

    @Override
    public final void registerJsHandlers(JsHandlerRegistry jsBridgeContext,
                                         WebViewContext wep) {
        super.registerJsHandlers(jsBridgeContext, wep);
        jsBridgeContext.registerHandler(new DialogEventHandler(new DialogEventListener() {
            @Override
            public final void onEvent(DialogEvent event) {
                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getId());
                // Reaches the provider only after createPageTarget has set taskManager; events
                // that arrive earlier are dropped.
                notifyDialogEvent(event);
            }
        }));
        jsBridgeContext.registerHandler(new JsListenerHandler(new JsListenerCallback() {
            @Override
            public final void onRegister(JsListenerHandler jsInitEvent, String message) {
                // Only a registration whose message equals this key is served; any other is
                // ignored.
                if (!TextUtils.equals(message, StringDecoder.decode(""))) {
                    return;
                }
                // Pushes the current data first, then registers the handler with the shared
                // manager so that later updates also reach the page.
                jsInitEvent.notifyData(RewardDataManager.getInstance().getData());
                RewardDataManager.getInstance().setHandler(jsInitEvent);
            }
        }));
    }

    @Override
    public final void onDataReceived(@Nullable WebCardData webCardData) {
        super.onDataReceived(webCardData);
        // Tells the reward data's controller that the data is ready, and skips this when no
        // provider or reward data is set.
        if (taskManager != null && taskManager.getRewardData() != null) {
            taskManager.getRewardData().controller.onDataReady();
        }
    }

    @Override
    public final TemplatePageTarget createPageTarget() {
        // Assumes the dialog supplied a RewardDataProvider, as RewardDialog.createDataProvider
        // does; any other type would throw here.
        taskManager = (RewardDataProvider) dataProvider;
        return new RewardPageTarget(taskManager.getRewardData(), taskManager.duration,
                getContext());
    }

    @Override
    public final void notifyDialogEvent(DialogEvent event) {
        if (taskManager != null) {
            taskManager.notifyEvent(event);
        }
    }
}
