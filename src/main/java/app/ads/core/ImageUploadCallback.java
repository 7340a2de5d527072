/*
 * Handles the result of the first image upload for a complaint report. On success it stores the
 * returned body as the first image URL, then either commits the report or uploads the second
 * image. On failure it logs both error messages, shows a toast and asks the loading dialog to
 * close after a delay.
 */
package app.ads.core;

import android.text.TextUtils;

public class ImageUploadCallback implements ImageCallback {
    public final ComplainReportPresenter presenter;

    public ImageUploadCallback(ComplainReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onParsed(RequestInfo request, ImageResult result) {
        String image_url = result.body;
        // 保存第一张图片的地址
        com.dl.jinglei.loud.speaker.setting.bean.ComplainReportCommitInfo commitInfo = presenter.commitInfo;
        commitInfo.setFirstImageAccessUrl(image_url);

        // 第二张图片的地址有可能为空
        String secondUrl = presenter.secondImageUrl;
        if (TextUtils.isEmpty(secondUrl)) {
            // 第一张图片已经上传完毕
            presenter.commitReport(presenter.commitInfo);
        } else {
            // 上传第二张图片
            presenter.uploadImage(secondUrl, 2, new SecondImageCallback(presenter));
        }
    }

    @Override
    public void onParsed(RequestInfo request, ErrorInfo error, ApiException exception) {
        AppDebugLog.log(StringDecoder.decode("") + error.getMessage());
        AppDebugLog.log(StringDecoder.decode("") + exception.getMessage());
        ToastUtils.showLongToast(StringDecoder.decode(""));
        LoadingDialogController.DialogHolder.instance.dismissDelayed();
    }
}
