// Stand-in for the app downloader's intent-provider contract implemented by the intent handlers, written from its callers.
package com.ss.android.socialbase.appdownloader.launch;

import android.content.Intent;

public interface IntentProvider {
    Intent createIntent();
}
