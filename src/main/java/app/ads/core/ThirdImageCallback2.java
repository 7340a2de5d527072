package app.ads.core;

public class ThirdImageCallback2 implements ImageCallback {
   public final FeedbackPresenter host;

   public ThirdImageCallback2(FeedbackPresenter host) {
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
