/*
 * Reads and writes the four integer settings of an InstallActivateReminderConfig. Each key has a
 * default, obtained by parsing a decoded string as an Integer, that applies when the key is
 * missing or not numeric. writeFields writes all four values unconditionally. parseJson and toJson
 * cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstallActivateReminderConfigJsonParser implements JsonConverter {
    public static void parseFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // new Integer parses the decoded text on every call and throws NumberFormatException if
        // the text is not a valid integer. Because Java evaluates arguments first, the default is
        // computed even when the key is present.
        installActivateReminderConfig.noticeTotalCount = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        installActivateReminderConfig.perAppNoticeCount = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        installActivateReminderConfig.noticeAppearTime = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        installActivateReminderConfig.noticeContinueTime = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject writeFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Values are written even when 0. The parse defaults come from decoded strings rather than
        // 0, so omitting a zero could make it read back as a different default.
        JsonUtils.putValue(json, StringDecoder.decode(""), installActivateReminderConfig.noticeTotalCount);
        JsonUtils.putValue(json, StringDecoder.decode(""), installActivateReminderConfig.perAppNoticeCount);
        JsonUtils.putValue(json, StringDecoder.decode(""), installActivateReminderConfig.noticeAppearTime);
        JsonUtils.putValue(json, StringDecoder.decode(""), installActivateReminderConfig.noticeContinueTime);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, json);
    }
}
