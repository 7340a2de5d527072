// Stand-in for the download library's alert dialog description with its builder, written from its callers.
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class AlertDialogModel {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable;
    public Drawable icon;
    public DialogListener listener;
    public int type;
    public android.net.Uri fileUri;

    public interface DialogListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public static class Builder {
        private final AlertDialogModel model = new AlertDialogModel();

        public Builder(Context context) { model.context = context; }
        public Builder setTitle(String title) { model.title = title; return this; }
        public Builder setMessage(String message) { model.message = message; return this; }
        public Builder setPositiveText(String text) { model.positiveText = text; return this; }
        public Builder setNegativeText(String text) { model.negativeText = text; return this; }
        public Builder setCancelable(boolean cancelable) { model.cancelable = cancelable; return this; }
        public Builder setIcon(Drawable icon) { model.icon = icon; return this; }
        public Builder setListener(DialogListener listener) { model.listener = listener; return this; }
        public Builder setType(int type) { model.type = type; return this; }
        public Builder setFileUri(android.net.Uri fileUri) { model.fileUri = fileUri; return this; }
        public AlertDialogModel build() { return model; }
    }
}
