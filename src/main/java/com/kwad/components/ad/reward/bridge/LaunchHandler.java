/*
 * Opens a page in response to a script call. The JSON payload is read into LaunchParams, and its
 * openNative flag chooses between the presenter's native page and a web view activity for the ad
 * template. The context, template and presenter are captured at construction, and onDestroy clears
 * all three.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.presenter.PresenterHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONObject;

public final class LaunchHandler implements JsHandler {

    @KsJson
    public static class LaunchParams extends ResponseModel {
        /**
         * Starts false, so unless parsing sets it the web view path is taken.
         */
        public boolean openNative;
    }

    public Context mContext;
    public AdTemplate mAdTemplate;
    public RewardPresenter presenter;

    public LaunchHandler(Context context, RewardPresenter rewardPresenter) {
        mContext = context;
        // Only the current template reference is taken, so if the presenter's field is later
        // reassigned, this handler keeps the old template.
        mAdTemplate = rewardPresenter.mAdTemplate;
        presenter = rewardPresenter;
    }

    private void handleLaunch(LaunchParams param) {
        if (param.openNative) {
            PresenterHelper.openNativePage(presenter);
        } else {
            AdWebViewActivityProxy.launch(mContext, mAdTemplate);
        }
    }


    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // Any exception from parsing or from opening the page is caught and logged, so a failed
        // launch never reaches the script side. The callback is never answered.
        try {
            JSONObject jo = new JSONObject(str);
            LaunchParams params = new LaunchParams();
            params.parseJson(jo);
            handleLaunch(params);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        presenter = null;
        mContext = null;
        mAdTemplate = null;
    }
}
