// Stand-in for the ad download layer's prompt dialog, written from TTDelegateActivity's calls: a plain AlertDialog
// whose positive button confirms, negative button cancels and optional extra button calls the extra listener.
package com.ss.android.downloadlib.addownload.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Builds a plain AlertDialog: a set sub-message goes under the message on a new line, OK calls
 * onConfirm, Cancel calls onCancel, a back-press cancel calls onDismiss, and a neutral button
 * appears only for non-empty extra text.
 */
public class DownloadPromptDialog {
    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private String title;
        private String message;
        private String subMessage;
        private String extraText;
        private PromptListener listener;
        private CancelListener extraListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setListener(PromptListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setExtraListener(CancelListener extraListener) {
            this.extraListener = extraListener;
            return this;
        }

        public AlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable).setTitle(title)
                    .setMessage(TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        if (listener != null) listener.onConfirm();
                    })
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        if (listener != null) listener.onCancel();
                    })
                    .setOnCancelListener(d -> {
                        if (listener != null) listener.onDismiss();
                    });
            if (!TextUtils.isEmpty(extraText)) {
                builder.setNeutralButton(extraText, (d, w) -> {
                    if (extraListener != null) extraListener.onCancel();
                });
            }
            return builder.create();
        }
    }
}
