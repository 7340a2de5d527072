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
    public void onError(RequestInfo task, ErrorInfo data, ApiException e) {
        String errorInfo = StringDecoder.decode("");
        Logger4.showLongToast(errorInfo);
        ((LoadingController.State) null).loadingDialogVisibility.hide();
    }

}
