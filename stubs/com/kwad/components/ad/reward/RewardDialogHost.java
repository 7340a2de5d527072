// Stand-in for the Kuaishou SDK class RewardDialogHost: the JSON models nested in it and its dialog listener.
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardDialogHost {
    /** What a reward dialog reports back: the user keeps watching, gives up, or opens the detail page. */
    public interface DialogListener {
        void onContinue();

        void onDeny(boolean closeAll);

        void onDetailClick(int itemClickType, int areaType);
    }

    public static class RewardTipsInfo extends ResponseModel {
        public int style;
        public String title, tip1, tip2, tip3, tip4, tip5, tip6, tip7, tip8;
        /** What the live subscribe dialog shows: set by whoever opens it, not read from JSON. */
        public String iconUrl, detailValue;
        public CharSequence content, contentText;

        public String getIconUrl() { return iconUrl; }

        public CharSequence getTitle() { return title; }

        public CharSequence getContent() { return content; }

        public CharSequence getContentText() { return contentText; }
    }
}
