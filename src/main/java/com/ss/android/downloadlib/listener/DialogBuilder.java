package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;

public class DialogBuilder implements DownloadDialogBuilder {

    private com.ss.android.download.api.model.dialog.AlertDialogBuilder builder;

    private DailogFactory factory;

    private Context context;


    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener neagtiveListener;

    private DialogInterface.OnCancelListener cancelListener;

    public DialogBuilder(DailogFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
        builder = new com.ss.android.download.api.model.dialog.AlertDialogBuilder(this.context);
    }

    @Override
    public DownloadDialog create() {
        builder.setClickListener(new com.ss.android.download.api.model.dialog.DialogClickListener() {
            @Override
            public void onDialogEvent(int i, Dialog dialog, boolean z) {
                switch (i) {
                    case -1:
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, i);
                        }
                        break;
                    case -2:
                        if (neagtiveListener != null) {
                            neagtiveListener.onClick(dialog, i);
                        }
                        break;
                    case -3:
                        break;
                    case -4:
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                        break;
                }
            }
        });
        EventLogger.sendEvent(DailogFactory.getCurrentModel(), StringDecoder.decode(""), null);
        builder.setScene(3);
        Dialog dialog = AdGlobals.getDownloadUIFactory().showAlertDialog(builder.build());
        return new DailogFactory.DialogHolder(dialog);
    }

    @Override
    public DownloadDialogBuilder setTitle(int titleId) {
        builder.setTitle(context.getResources().getString(titleId));
        return this;
    }

    @Override
    public DownloadDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener onClickListener) {
        builder.setPositiveBtnText(context.getResources().getString(text));
        positiveListener = onClickListener;
        return this;
    }

    @Override
    public DownloadDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        cancelListener = onCancelListener;
        return this;
    }

    @Override
    public DownloadDialogBuilder setMessage(String dailogMessage) {
        builder.setMessage(dailogMessage);
        return this;
    }

    @Override
    public DownloadDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public DownloadDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeBtnText(context.getResources().getString(text));
        neagtiveListener = onClickListener;
        return this;
    }
}
