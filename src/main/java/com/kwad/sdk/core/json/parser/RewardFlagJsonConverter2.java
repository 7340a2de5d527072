/*
 * Maps the single boolean flag of LaunchHandler.LaunchParams to and from a JSONObject, under a key
 * produced by StringDecoder. The static read and write methods do the work, and the JsonConverter
 * overrides only cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.bridge.LaunchHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardFlagJsonConverter2 implements JsonConverter {
    public static void readRewardFlag(LaunchHandler.LaunchParams mLaunchParams, JSONObject object) {
        if (object == null) {
            return;
        }
        // A missing or non-boolean value reads as false, which matches the writer: it emits the
        // key only when the flag is true.
        mLaunchParams.openNative = object.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject writeRewardFlag(LaunchHandler.LaunchParams mLaunchParams, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (mLaunchParams.openNative) {
            JsonUtils.putValue(object, StringDecoder.decode(""), mLaunchParams.openNative);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readRewardFlag((LaunchHandler.LaunchParams) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeRewardFlag((LaunchHandler.LaunchParams) model, object);
    }
}
