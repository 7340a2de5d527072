/*
 * Builds an activity intent whose action is DownloaderConstants.intentAction joined with an empty
 * suffix by StringBuilderUtils.concat. It carries the handler's file path and the integer 1 under
 * decoded extra keys. The activity starts in a new task that clears any existing task and leaves
 * no history entry. The settings it receives are never read.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;

public class ActionIntentHandler extends BaseIntentHandler {

    public ActionIntentHandler(Context context,DownloadSettings inCongs, String filePath) {
        super(context,inCongs, filePath);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringBuilderUtils.concat(new StringBuilder(), DownloaderConstants.intentAction, ""));
        intent.putExtra(StringDecoder.decode(""), filePath);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
