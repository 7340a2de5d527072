package app.ads.core

import android.view.View

class ShowDismissButtonRunnable(
    @JvmField val dialog: ButtonDialog
) : Runnable {

    override fun run() {
        ButtonDialog.getPrivacyBtnView(dialog).visibility = View.VISIBLE

        ButtonDialog.getPrivacyBtnView(dialog).setOnClickListener {
            dialog.dismiss()
        }
    }
}
