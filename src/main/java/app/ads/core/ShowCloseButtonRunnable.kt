/*
 * Makes a RedPacketDialog's close button visible and lets a tap on it dismiss that dialog;
 * RedPacketDialog posts this 6000 ms after construction.
 */
package app.ads.core

import android.view.View

class ShowCloseButtonRunnable(private val dialog: RedPacketDialog) : Runnable {
    override fun run() {
        dialog.closeButton!!.visibility = View.VISIBLE
        dialog.closeButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
    }
}
