/*
 * Loads server settings for its host screen. It shows a delayed loading dialog while the host is
 * alive and forces a config refresh. On completion it notifies the host, then either passes a
 * config with price data to it or shows a toast.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.ServerConfigInfo;

public class ServerConfigPresenter extends ActivityPresenter<ServerConfigCallback> {

    public ServerConfigPresenter(ServerConfigCallback host) {
        super(host);
    }

    public void loadServerConfig() {
        final String message = StringDecoder.decode("");
        if (isAlive()) {
            LoadingDialogManager.InstanceHolder.instance.showDelayed(getActivity(), false, message);
        }

        ServerConfigLoader.INSTANCE.refreshServerConfig(true, new AdListenerBase() {
            @Override
            public void onSuccess(Object result) {
                ServerConfigInfo config = (ServerConfigInfo) result;
                notifyHost();
                // A config with no price data is treated like a failure, so only a toast is shown.
                if (config != null && config.getPriceConfig() != null) {
                    host.onConfigReceived(config);
                } else {
                    ToastHelper.show(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFailure(EngineException e) {
                notifyHost();
                ToastHelper.show(StringDecoder.decode(""));
            }
        });
    }
}
