// Stand-in for the Kuaishou SDK class InstallActivateReminderConfigItem: only the JSON models nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.ResponseModel;

public class InstallActivateReminderConfigItem {
    public static class InstallActivateReminderConfig extends ResponseModel {
        public int noticeTotalCount, perAppNoticeCount, noticeAppearTime, noticeContinueTime;
    }
}
