/*
 * Continues the feedback chain after the first image upload. On success it records that image's
 * URL, then either uploads the second image with a follow-up callback or, when no second path is
 * set, submits the feedback at once. On failure it logs both error messages, shows a toast and
 * dismisses the loading dialog, and no feedback is submitted.
 */
package app.ads.core;

import android.text.TextUtils;

public class FirstImageUploadCallback implements ImageCallback {
    public final FeedbackPresenter host;
    public FirstImageUploadCallback(FeedbackPresenter host) {
        this.host = host;
    }

    /**
     * 图片上传成功，设置图片上传成功的Url，并且上传意见事务
     *
     * @param requestInfo 请求信息
     * @param result 图片上传成功后返回的结果
     */
    @Override
    public void onParsed(RequestInfo requestInfo, ImageResult result) {
        String url = result.body;
        host.commitInfo.setFirstImageAccessUrl(url);
        if (!TextUtils.isEmpty(host.secondImagePath)) {
            host.uploadImage(host.secondImagePath, 2, new ImageLoadCallback(host));
        } else {
            host.commitFeedback(host.commitInfo);
        }
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ErrorInfo error, ApiException e) {
        AppDebugLog.log(StringDecoder.decode("") + error.getMessage());
        AppDebugLog.log(StringDecoder.decode("") + e.getMessage());
        ToastUtils.showLongToast(StringDecoder.decode(""));
        LoadingDialogController.DialogHolder.instance.dismissDelayed();
    }
}
