/*
 * Continues a feedback submission after the second image upload. On success it stores the returned
 * body as the second image URL, then either commits the feedback or chains the third image upload
 * as index 3. On failure it logs and closes the loading dialog after a delay.
 */
package app.ads.core;

import android.text.TextUtils;

public class ImageLoadCallback implements ImageCallback {
    public final FeedbackPresenter owner;


    public ImageLoadCallback(FeedbackPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ImageResult githubOwner) {
        String path = githubOwner.body;
        owner.commitInfo.setSecondImageAccessUrl(path);
        if (TextUtils.isEmpty(owner.thirdImagePath)) {
            owner.commitFeedback(owner.commitInfo);
        } else {
            owner.uploadImage(owner.thirdImagePath, 3, new FeedbackThirdImageCallback(owner));
        }
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ErrorInfo githubOwnerError, ApiException e) {
        AppDebugLog.log(StringDecoder.decode(""));
        LoadingDialogController.DialogHolder.instance.dismissDelayed();
    }


}
