// Stand-in for the ad download layer's prompt-dialog listener, written from its callers (the chain's prompts and
// the wifi-reserve prompt): confirm, cancel, or the dialog dismissed otherwise.
package com.ss.android.downloadlib.addownload.install;

public interface PromptListener {
    void onConfirm();

    default void onCancel() {
        onDismiss();
    }

    default void onDismiss() {
    }
}
