package com.sdk.globals.payment.wxapi;

import app.ads.core.StringBuilderUtils;
import app.ads.core.DebugLog2;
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

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.api = PaymentContext.Holder.instance.wxApi;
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

  public void onResp(BaseResp paramBaseResp)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(StringDecoder.decode(""));
    localStringBuilder.append(paramBaseResp.getType());
    localStringBuilder.append(StringDecoder.decode(""));
    StringBuilderUtils.appendIntText(localStringBuilder, paramBaseResp.errCode, "");
    localStringBuilder.append(paramBaseResp.errStr);
    DebugLog2.appendToFile(localStringBuilder.toString());
    if (paramBaseResp.getType() == 1)
    {
      Intent localIntent = new Intent(StringDecoder.decode(""));
      localIntent.putExtra(StringDecoder.decode(""), paramBaseResp.errCode);
      if (paramBaseResp.errCode == 0)
      {
        String code = ((SendAuth.Resp)paramBaseResp).code;
        localIntent.putExtra(StringDecoder.decode(""), code);
      }
      PaymentContext.Holder.instance.application.sendBroadcast(localIntent);
    }
    finish();
  }

  public void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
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
    DebugLog2.appendToFile(StringDecoder.decode("") + paramBaseReq.getType());
    finish();
  }
}
