/*
 * Handles the buttons of a CommonTipsDialog for SettingActivity. The right button sends an event,
 * then runs checkVip. On success it waits one second on the main handler, then dismisses the
 * loading dialog and shows a toast. On failure it shows a toast at once. The left button does
 * nothing.
 */
package app.ads.core

import com.dl.jinglei.loud.speaker.setting.ui.SettingActivity

class SettingCallback(@JvmField val activity: SettingActivity) : CommonTipsDialog.ButtonListener {
    override fun onLeftClick() {
    }

    override fun onRightClick() {
        activity.sendEvent(c80.a(""), false)
        checkVip(object : AdEventCallback {
            override fun onSuccess() {
                SdkInitializer.Holder.instance.mainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        LoadingDialogController.DialogHolder.instance.dismissDelayed()
                        ToastUtils.showLongToast(c80.a(""))
                    }

                }, 1000)
            }

            override fun onFailure(error: String?) {
                ToastUtils.showLongToast(c80.a(""))
            }
        })
    }
}
