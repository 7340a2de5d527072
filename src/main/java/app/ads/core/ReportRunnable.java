/*
 * Finishes a login on whatever thread runs it: the loading dialog is dismissed and the code logged
 * in every case, and only while the presenter's view is alive is user info saved, the callback
 * given openId, nickname and code, and background state notified.
 */
package app.ads.core;

public class ReportRunnable implements Runnable {

    public final WxLoginPresenter.LoginCallback state;

    public ReportRunnable(WxLoginPresenter.LoginCallback state) {

        this.state = state;
    }

    @Override
    public void run() {
        LoadingDialogManager.InstanceHolder.instance.dismissDelayed();
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + state.code);
        if (state.presenter.isViewAlive()) {

            WxLoginPresenter.saveUserInfo(state.presenter, state.openId, state.vipInfo, StringDecoder.decode(""));
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringDecoder.decode(""));
            LogHelper.appendStrings(logBuilder, state.code, "");
            logBuilder.append(state.presenter.callback);
            MarkerFileDebugLog.appendToFile(logBuilder.toString());
            // presenter.callback must be a WxLoginCallback, or this cast throws
            // ClassCastException.
            WxLoginCallback v = (WxLoginCallback) state.presenter.callback;
            v.handleResult(state.openId, state.nickname, state.code);
            MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + state.code);
            UserStateManager.notifyBackground();
        }
    }
}
