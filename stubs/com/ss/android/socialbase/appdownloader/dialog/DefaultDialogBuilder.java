// Stand-in for the app downloader's default confirmation dialog builder (ad SDK download library, not on Maven Central):
// a plain AlertDialog; a title or button whose resource is not found (id 0) is left out.
package com.ss.android.socialbase.appdownloader.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;

public class DefaultDialogBuilder implements DownloadDialogBuilder {
    private final AlertDialog.Builder builder;

    public DefaultDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    @Override
    public DownloadDialogBuilder setTitle(int titleRes) {
        if (titleRes != 0) builder.setTitle(titleRes);
        return this;
    }

    @Override
    public DownloadDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public DownloadDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        if (textRes != 0) builder.setPositiveButton(textRes, listener);
        return this;
    }

    @Override
    public DownloadDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        if (textRes != 0) builder.setNegativeButton(textRes, listener);
        return this;
    }

    @Override
    public DownloadDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public DownloadDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public DownloadDialog create() {
        final AlertDialog dialog = builder.create();
        return new DownloadDialog() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }
        };
    }
}
