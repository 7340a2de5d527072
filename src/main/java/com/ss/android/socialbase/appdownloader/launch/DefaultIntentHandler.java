/*
 * Builds a bare activity intent with a decoded action and no extras. It starts in a new task that
 * leaves no history entry and stays out of the recent-apps list. It passes null settings and a
 * null path because createIntent uses neither.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;

public class DefaultIntentHandler extends BaseIntentHandler {

    public DefaultIntentHandler(Context context) {
        super(context, null , null);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }
}
