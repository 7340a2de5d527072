/*
 * Confirming increments a CooldownUtil count; cancelling does nothing.
 */
package app.ads.core

class VolumeFixCallback : ConfirmDialog.DialogCallback {
    override fun onConfirm() {
        CooldownUtil.incrementCount(StringDecoder.decode(""))
    }

    override fun onCancel() {}
}
