/*
 * Builds an activity intent with a fixed decoded action that carries the file path and one boolean
 * extra set to true. It starts in a new task that clears any existing task and leaves no history
 * entry. The settings it is given are never read.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;

public class SettingsIntentHandler extends BaseIntentHandler {

    public SettingsIntentHandler(Context context, DownloadSettings inCongs, String filePath) {
        super(context, inCongs, filePath);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), filePath);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

}
