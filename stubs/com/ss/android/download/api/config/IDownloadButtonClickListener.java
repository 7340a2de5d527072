// Stand-in for the host's download-button listener (ad SDK download library, not on Maven Central), written from
// its callers: the layer asks the host to show its compliance dialog, or the one for a failed market jump.
package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
