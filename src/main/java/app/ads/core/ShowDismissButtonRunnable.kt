/*
 * Shows the dialog's close image and makes tapping it dismiss the dialog, run later as a Runnable.
 */
package app.ads.core

import android.view.View

class ShowDismissButtonRunnable(
    @JvmField val dialog: GuideUnlockDialog
) : Runnable {

    override fun run() {
        dialog.closeImage.visibility = View.VISIBLE

        dialog.closeImage.setOnClickListener {
            dialog.dismiss()
        }
    }
}
