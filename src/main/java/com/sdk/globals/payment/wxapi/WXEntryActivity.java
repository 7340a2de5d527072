/*
 * Receives WeChat open SDK callbacks for the login flow. The activity takes the shared IWXAPI from
 * the PaymentContext holder and passes its launching intent to handleIntent, which dispatches to
 * onReq or onResp on this handler. A type-1 response, the SendAuth reply, is rebroadcast through
 * the application context with its error code, and with the auth code on success. Both callbacks
 * append a log line and then finish the activity.
 */
package com.sdk.globals.payment.wxapi;

import app.ads.core.StringBuilderUtils;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.PaymentContext;
import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
  public IWXAPI api;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.api = PaymentContext.Holder.instance.wxApi;
    try
    {
      // When handleIntent accepts the intent it dispatches to this handler, whose callbacks finish
      // the activity; an intent it rejects closes the activity here.
      if (this.api.handleIntent(getIntent(), this)) {
        return;
      }
      finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onResp(BaseResp resp)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(""));
    builder.append(resp.getType());
    builder.append(StringDecoder.decode(""));
    StringBuilderUtils.appendIntText(builder, resp.errCode, "");
    builder.append(resp.errStr);
    MarkerFileDebugLog.appendToFile(builder.toString());
    if (resp.getType() == 1)
    {
      Intent intent = new Intent(StringDecoder.decode(""));
      intent.putExtra(StringDecoder.decode(""), resp.errCode);
      // An errCode of 0 is success, and only then is the auth code extra added, so a failed reply
      // carries the error code alone.
      if (resp.errCode == 0)
      {
        String code = ((SendAuth.Resp)resp).code;
        intent.putExtra(StringDecoder.decode(""), code);
      }
      PaymentContext.Holder.instance.application.sendBroadcast(intent);
    }
    finish();
  }

  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // setIntent makes the getIntent call below return this new intent, so a reused instance
    // handles the latest callback rather than the one it was created with.
    setIntent(intent);
    try
    {
      if (this.api.handleIntent(getIntent(), this)) {
        return;
      }
      finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onReq(BaseReq req)
  {
    // Incoming requests are only logged with their type; nothing is forwarded.
    MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + req.getType());
    finish();
  }
}
