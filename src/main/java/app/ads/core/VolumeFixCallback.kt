package app.ads.core

class VolumeFixCallback : ConfirmDialog.DialogCallback {
    override fun onConfirm() {
        AppConfigPrefManager.incrementCounter(StringDecoder.decode(""))
    }

    override fun onCancel() {}
}
