// Stand-in for the Kuaishou SDK model DownloadParams: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.base.ResponseModel;

public class DownloadParams extends ResponseModel {
    public String mDownloadid, mAppName, mPkgname, mVersion, mVersionCode, mFileMd5, mFileUrl, mAppIcon, mShortDesc,
            filePath;
    public long mAppSize;
    public int mTaskId, downloadPlace;
    public boolean requestInstallPermission, downloadEnablePause;
}
