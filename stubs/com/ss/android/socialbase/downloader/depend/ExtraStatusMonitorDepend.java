// Stand-in for the download library's task monitor hook with extra statuses (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

public interface ExtraStatusMonitorDepend extends MonitorDepend {
    int[] getExtraMonitorStatus();
}
