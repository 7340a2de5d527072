/*
 * ActivityHost that also receives a ServerConfigInfo when configuration arrives.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.ServerConfigInfo;

public interface ServerConfigCallback extends ActivityHost {
    void onConfigReceived(ServerConfigInfo configInfo);
}
