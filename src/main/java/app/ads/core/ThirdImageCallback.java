/*
 * Image upload callback for ComplainReportPresenter. On success it stores the returned body as the
 * third image URL on the owner's commitInfo and submits the report. On error it shows a long toast
 * and dismisses the loading dialog after a delay.
 */
package app.ads.core;

public class ThirdImageCallback implements ImageCallback {

    public final ComplainReportPresenter owner;

    public ThirdImageCallback(ComplainReportPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onParsed(RequestInfo task, ImageResult data) {
        String result = data.body;
        owner.commitInfo.setThirdImageAccessUrl(result);
        owner.commitReport(owner.commitInfo);
    }

    @Override
    public void onParsed(RequestInfo task, ErrorInfo data, ApiException e) {
        String errorInfo = StringDecoder.decode("");
        ToastUtils.showLongToast(errorInfo);
        LoadingDialogController.DialogHolder.instance.dismissDelayed();
    }

}
