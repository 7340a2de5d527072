// Stand-in for the host's download config hook told when a downloaded file is renamed (ad SDK download library,
// not on Maven Central), written from its caller (downloadlib.listener.DownloadFileNamer).
package com.ss.android.download.api.config;

import org.json.JSONObject;

import java.io.File;

public interface FileRenameListener {
    void onFileRename(String packageName, String savePath, File newFile, JSONObject extra);
}
