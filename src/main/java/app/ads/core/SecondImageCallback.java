/*
 * Handles the result of uploading the second image of a complaint report. On failure it shows a
 * long toast and calls dismissDelayed on the loading dialog. On success it stores the returned URL
 * as the second image's access URL. It then commits the report when no third image is set, or
 * uploads the third image with a ThirdImageCallback that continues the chain.
 */
package app.ads.core;

import android.text.TextUtils;

public class SecondImageCallback implements ImageCallback {
   public final ComplainReportPresenter owner;

   public SecondImageCallback(ComplainReportPresenter owner) {
      this.owner = owner;
   }

   @Override
   public void onParsed(RequestInfo providerTask, ErrorInfo errorInfo, ApiException apiException) {
      ToastUtils.showLongToast(StringCodec.decode(""));
      LoadingDialogController.DialogHolder.instance.dismissDelayed();
   }

   @Override
   public void onParsed(RequestInfo providerTask, ImageResult response) {
      String imageUrl = response.body;
      this.owner.commitInfo.setSecondImageAccessUrl(imageUrl);
      boolean noThirdImage = TextUtils.isEmpty(this.owner.thirdImageUrl);
      ComplainReportPresenter presenter = this.owner;
      if (noThirdImage) {
         presenter.commitReport(presenter.commitInfo);
      } else {
         presenter.uploadImage(presenter.thirdImageUrl, 3, new ThirdImageCallback(presenter));
      }

   }
}
