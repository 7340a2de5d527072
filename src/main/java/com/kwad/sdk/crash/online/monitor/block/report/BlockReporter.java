/*
 * A BaseReporter that passes a fixed name, the caller's int and the static reportType to the base
 * constructor.
 */
package com.kwad.sdk.crash.online.monitor.block.report;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.report.BaseReporter;

public final class BlockReporter extends BaseReporter {
    public static String reportType = StringDecoder.a("");

    public BlockReporter(@Nullable Context context, int i) {
        super(context, StringDecoder.a(""), i, reportType);
    }
}
