/*
 * Handles the upload result for the third feedback image. On success it stores the returned URL on
 * the pending feedback and submits it; on failure it shows a toast and dismisses the loading
 * dialog.
 */
package app.ads.core;

public class FeedbackThirdImageCallback implements ImageCallback {
   public final FeedbackPresenter host;

   public FeedbackThirdImageCallback(FeedbackPresenter host) {
      this.host = host;
   }

   @Override
   public void onParsed(RequestInfo request, ImageResult result) {
      String url = result.body;
      this.host.commitInfo.setThirdImageAccessUrl(url);
      FeedbackPresenter host = this.host;
      host.commitFeedback(host.commitInfo);
   }

   @Override
   public void onParsed(RequestInfo request, ErrorInfo error, ApiException exception) {
      ToastUtils.showLongToast(StringDecoder.decode(""));
      LoadingDialogController.DialogHolder.instance.dismissDelayed();
   }
}
