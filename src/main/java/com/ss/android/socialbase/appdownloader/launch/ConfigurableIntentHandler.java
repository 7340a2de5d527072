/*
 * Builds an intent whose action, extra keys and flag pair come from settings, each passed through
 * ConfigValueResolver.resolve with one shared model setting. Two settings must split into exactly
 * two parts on a decoded separator: one gives a flag key with an integer value, the other a fixed
 * extra key with its value. If either has another shape, createIntent returns null. The
 * constructor's extra value and a display name derived from the file name go under further
 * configured keys.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigurableIntentHandler extends BaseIntentHandler {

    public String fileName;
    public String extraValue;

    public ConfigurableIntentHandler(Context context, DownloadSettings inCongs, String filePath, String extraValue, String fileName) {
        super(context,inCongs, filePath);
        this.extraValue = extraValue;
        this.fileName = fileName;
    }

    @Override
    public Intent createIntent() {
        // Read once and handed to every resolve call below, so all keys are resolved against the
        // same model setting.
        String configModel = downloadInfo.getString(StringDecoder.decode(""));
        String action = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String extraKey = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String flagKeyValue = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        // This split only tests the shape, and it is repeated below to keep the parts. For
        // example, parts ["k", "3"] later add the integer extra k = 3.
        if (TextUtils.isEmpty(flagKeyValue) || flagKeyValue.split(StringDecoder.decode("")).length != 2) {
            return null;
        }
        String[] kvs_flag = flagKeyValue.split(StringDecoder.decode(""));
        String fileNameKey = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String fileNameValue = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        if (!TextUtils.isEmpty(fileNameValue) && fileNameValue.split(StringDecoder.decode("")).length == 2) {
            String[] kvs_extra = fileNameValue.split(StringDecoder.decode(""));
            String displayName = null;
            // When this JSON setting is absent, displayName stays null and the file-name extra is
            // put as null.
            JSONObject jsonObject = downloadInfo.getJsonObject(StringDecoder.decode(""));
            if (jsonObject != null) {
                String format = jsonObject.optString(StringDecoder.decode(""));
                displayName = fileName;
                // The format is applied only when it contains a decoded marker. A format that
                // String.format rejects leaves the plain file name.
                if (!TextUtils.isEmpty(format) && format.contains(StringDecoder.decode(""))) {
                    try {
                        displayName = String.format(format, fileName);
                    } catch (Throwable ignored) {
                    }
                }
                // Keep at most the last 255 characters
                if (displayName.length() > 255) {
                    // Example: a 300-character name keeps the characters from index 45 to the end.
                    displayName = displayName.substring(displayName.length() - 255);
                }
            }

            Intent intent = new Intent(action);
            intent.putExtra(kvs_extra[0], kvs_extra[1]);
            intent.putExtra(extraKey, extraValue);
            intent.putExtra(fileNameKey, displayName);
            // Integer.parseInt throws NumberFormatException if the second flag part is not a whole
            // number. Nothing in this method catches it.
            intent.putExtra(kvs_flag[0], Integer.parseInt(kvs_flag[1]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
        return null;
    }
}
