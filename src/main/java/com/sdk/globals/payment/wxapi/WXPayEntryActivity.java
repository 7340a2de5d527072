/*
 * Receives the WeChat open SDK callback for a payment. Like the login entry, it takes the shared
 * IWXAPI from the PaymentContext holder and lets handleIntent dispatch to onResp or onReq. A
 * type-5 response, the pay reply, goes to PaymentManager: success reports the stored pending order
 * id, and any other code goes to the registered callback's onFail. Every callback logs first and
 * finishes the activity last.
 */
package com.sdk.globals.payment.wxapi;

import app.ads.core.HelpCallback;
import app.ads.core.PaymentManager;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.PaymentContext;
import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
  public IWXAPI api;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.api = PaymentContext.Holder.instance.wxApi;
    try
    {
      // A true result means the SDK has dispatched to this handler and the callback will finish
      // the activity; on false the activity closes at once.
      if (this.api.handleIntent(getIntent(), this)) {
        return;
      }
      finish();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void onResp(BaseResp paramBaseResp)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(StringDecoder.decode(""));
    localStringBuilder.append(paramBaseResp.getType());
    localStringBuilder.append(StringDecoder.decode(""));
    StringBuilderUtils.appendIntText(localStringBuilder, paramBaseResp.errCode, "");
    localStringBuilder.append(paramBaseResp.errStr);
    MarkerFileDebugLog.appendToFile(localStringBuilder.toString());
    if (paramBaseResp.getType() == 5)
    {
      HelpCallback callback = PaymentManager.callback;
      // With no registered callback the pay result is dropped, though it is still logged and the
      // activity still finishes.
      if (callback != null) {
        if (paramBaseResp.errCode == 0) {
          // Success is reported through onPaySuccess using the order id stored on PaymentManager
          // when the payment started, not through the callback directly.
          PaymentManager.onPaySuccess(PaymentManager.pendingOrderId);
        } else {
          // An errCode of -2 is the WeChat user-cancel code and gets its own fixed message; other
          // codes carry errStr, and both pass the raw code.
          callback.onFail(paramBaseResp.errCode, paramBaseResp.errCode == -2 ? StringDecoder.decode("") : StringBuilderUtils.newBuilder("").append(paramBaseResp.errStr).toString());
        }
      }
    }
    finish();
  }

  public void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // Replacing the intent lets handleIntent read the new callback when an existing instance is
    // brought back instead of created.
    setIntent(paramIntent);
    try
    {
      if (this.api.handleIntent(getIntent(), this)) {
        return;
      }
      finish();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void onReq(BaseReq paramBaseReq)
  {
    MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + paramBaseReq.getType());
    finish();
  }
}
