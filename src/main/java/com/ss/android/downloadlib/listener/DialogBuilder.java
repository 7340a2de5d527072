/*
 * Adapts the download library's dialog-builder interface onto an AlertDialogModel. The setters put
 * the title, message, button texts and cancelable flag into the model builder and keep the three
 * callbacks. create() attaches one listener that forwards clicks and cancel to those callbacks,
 * logs an event for the factory's current model, and shows the dialog through the global dialog
 * factory, returning it wrapped in a DialogHolder.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogModel;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;

public class DialogBuilder implements DownloadDialogBuilder {

    /**
     * Created in the constructor from the given context, so every setter can write to it right
     * away.
     */
    private AlertDialogModel.Builder builder;

    private DailogFactory factory;

    private Context context;


    /**
     * The callbacks are read when the event fires, not when create() runs; a null one means that
     * click or cancel is simply ignored.
     */
    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener neagtiveListener;

    private DialogInterface.OnCancelListener cancelListener;

    public DialogBuilder(DailogFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
        builder = new AlertDialogModel.Builder(this.context);
    }

    @Override
    public DownloadDialog create() {
        // Forwards with the standard DialogInterface button codes, -1 for positive and -2 for
        // negative, so a shared callback can tell the buttons apart by its which argument.
        builder.setListener(new AlertDialogModel.DialogListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, -1);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                if (neagtiveListener != null) {
                    neagtiveListener.onClick(dialog, -2);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
        // Logs before the dialog is shown, using whatever model DailogFactory currently holds.
        EventLogger.sendEvent(DailogFactory.getCurrentModel(), StringDecoder.decode(""), null);
        builder.setType(3);
        // The global dialog factory builds and shows the dialog; the result is wrapped so callers
        // receive a DownloadDialog.
        Dialog dialog = AdGlobals.getDialogFactory().showAlertDialog(builder.build());
        return new DailogFactory.DialogHolder(dialog);
    }

    @Override
    public DownloadDialogBuilder setTitle(int titleId) {
        // Title and button texts are resource ids resolved through the constructor's context, and
        // an unknown id makes getString throw Resources.NotFoundException; setMessage, by
        // contrast, takes the text directly.
        builder.setTitle(context.getResources().getString(titleId));
        return this;
    }

    @Override
    public DownloadDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener onClickListener) {
        builder.setPositiveText(context.getResources().getString(text));
        positiveListener = onClickListener;
        return this;
    }

    @Override
    public DownloadDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // Only stored here; it is invoked from the listener installed in create().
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
        builder.setNegativeText(context.getResources().getString(text));
        neagtiveListener = onClickListener;
        return this;
    }
}
