// Stand-in for the download library's file verify callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

public interface VerifyCallback {
    void onSuccess();

    void onFailed(BaseException e);
}
