package com.alipay.apmobilesecuritysdk.common;

import android.content.Context;

import app.ads.core.DeviceFactsReader;
import app.ads.core.LossReasonMapper;

import com.alipay.apmobilesecuritysdk.e.h;

/** Whether the device restarted since the boot time the token code last stored. */
public final class a {
    public static boolean a(Context context) {
        return !LossReasonMapper.equalsSafe(h.b(context), String.valueOf(DeviceFactsReader.getBootTime()));
    }
}
