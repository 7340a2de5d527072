/*
 * Handles completion for UnRegisterAccountActivity: plain completion waits 2000 ms, then hides the
 * loading dialog, shows a toast and finishes the activity.
 */
package app.ads.core

import com.dl.jinglei.loud.speaker.setting.ui.UnRegisterAccountActivity

class UnregisterCallback(private val activity: UnRegisterAccountActivity) : CompletionCallback {

    override fun onComplete() {
        SdkInitializer.Holder.INSTANCE.mainHandler.postDelayed(
            object : Runnable {
                override fun run() {
                    LoadingDialogController.DialogHolder.instance.dismissDelayed()
                    ToastUtils.showLongToast(c80.a(""))
                    activity!!.finish()
                }
            },2000)

    }

    /**
     * The message is ignored; only a toast is shown and the activity stays open.
     */
    override fun onCompleteWithMessage(message: String?) {
        ToastUtils.showLongToast(c80.a(""))
    }

}
