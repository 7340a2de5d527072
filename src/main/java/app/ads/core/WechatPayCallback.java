/*
 * Turns an order response into a WeChat Pay request. On code 200 it parses the body into a
 * PaymentResponse and stores the callback on PaymentManager. If AdCounter's package check passes,
 * it fills a PayReq from the response fields and sends it through the shared IWXAPI. A parse
 * failure reports 301, a failed package check reports 305, other codes pass code and body to the
 * callback, and onFailure forwards the exception's code and message.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.PaymentResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WechatPayCallback extends AdListenerBase {
   public final OrderCallback callback;

   public WechatPayCallback(OrderCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess(Object obj) {
      String str = (String) obj;
      // The status code is read from the inherited priority field.
      int code = priority;
      MarkerFileDebugLog.logError(StringDecoder.decode("") + code + StringDecoder.decode("") + str);
      if (code == 200) {
         OrderCallback callback = this.callback;
         PaymentResponse response = AdCounter.fromJson2(str, PaymentResponse.class);
         // PaymentManager.callback is set before the branches below, and the 305 path reports
         // through it.
         PaymentManager.callback = callback;
         if (response == null) {
            callback.onFail(301, StringDecoder.decode(""));
            MarkerFileDebugLog.logError(StringDecoder.decode(""));
         } else {
            if (AdCounter.isPackageInstalled(PaymentContext.Holder.instance.application)) {
               IWXAPI api = PaymentContext.Holder.instance.wxApi;
               PayReq payReq = new PayReq();
               payReq.appId = response.getAppid();
               payReq.partnerId = response.getPartnerid();
               payReq.prepayId = response.getPrepayid();
               payReq.packageValue = response.getPackageInfo();
               payReq.nonceStr = response.getNoncestr();
               payReq.timeStamp = response.getTimestamp();
               payReq.sign = response.getSign();
               // sendReq's result is only logged; broadcastSdkReady runs whatever it returns.
               boolean isPaySuccess = api.sendReq(payReq);
               MarkerFileDebugLog.logError(StringDecoder.decode("") + isPaySuccess);
               PaymentManager.broadcastSdkReady();
            } else {
               PaymentManager.callback.onFail(305, StringDecoder.decode(""));
               MarkerFileDebugLog.logError(StringDecoder.decode(""));
            }
         }
      } else {
         OrderCallback callback2 = callback;
         if (callback2 != null) {
            callback2.onFail(code, str);
         }
      }
   }


   @Override
   public void onFailure(EngineException exception) {
      MarkerFileDebugLog.logError(StringDecoder.decode("") + exception);
      OrderCallback callback = this.callback;
      if (callback != null) {
         callback.onFail(exception.errorCode, exception.getMessage());
      }
   }
}
