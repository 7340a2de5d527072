// Stand-in for the app downloader's host helper callback that can stop the install of a mismatched package (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface InterceptableHelperCallback extends HelperCallback {
    boolean isInterceptEnabled();
}
