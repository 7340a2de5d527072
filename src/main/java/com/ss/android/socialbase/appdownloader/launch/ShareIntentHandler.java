/*
 * Builds an intent whose action and three extra keys are all read from settings and resolved with
 * ConfigValueResolver against one shared model setting. The handler's file path, a fixed decoded
 * string and the value true go under those three keys. The intent starts in a new task that clears
 * any existing task.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;

public class ShareIntentHandler extends BaseIntentHandler {

    public ShareIntentHandler(Context context, DownloadSettings inCongs, String filePath) {
        super(context, inCongs, filePath);
    }


    @Override
    public Intent createIntent() {
        String configModel = downloadInfo.getString(StringDecoder.decode(""));
        // This local shadows the field. It is the resolved extra key, while this.filePath below is
        // the path value put under it.
        String filePath = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String fileType = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String permission = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String action = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        Intent intent = new Intent();
        intent.putExtra(filePath, this.filePath);
        intent.putExtra(fileType, StringDecoder.decode(""));
        intent.putExtra(permission, true);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
