/*
 * Shows one of two confirmation dialogs over the fragment's activity, chosen by showConfirm. When
 * showConfirm is true, confirming sets the AudioEffectManager preset to 0, marks the fragment
 * cancelled and calls AppLauncher.launchFirstInstalled. Otherwise a dialog is built directly, and
 * its confirmation goes to VolumeFixCallback.
 */
package app.ads.core

import com.dl.voice.control.ui.frag.VolumeFixFrag

class VolumeFixRunnable(
    @JvmField val frag: VolumeFixFrag,
    @JvmField val showConfirm: Boolean
) : Runnable {

    override fun run() {
        if (showConfirm) {
            ConfirmDialog.show(
                frag.activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                true,
                object : ConfirmDialog.DialogCallback {
                    override fun onConfirm() {
                        AudioEffectManager.getInstance().presetId = 0
                        frag.cancelled = true
                        AppLauncher.launchFirstInstalled()
                    }

                    override fun onCancel() {}
                }
            )
        } else {
            ConfirmDialog(frag.activity).apply {
                // Touching outside does not dismiss this dialog, so the user must choose a button.
                setCanceledOnTouchOutside(false)
                titleView.text = StringDecoder.decode("")
                messageView.text = StringDecoder.decode("")
                setButtons(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    false
                )
                callback = VolumeFixCallback()
            }.show()
        }
    }
}
