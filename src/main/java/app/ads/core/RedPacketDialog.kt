/*
 * Shows a red-packet dialog with a countdown. tryAcquire requests a rewarded ad for it, and on
 * success the dialog swaps itself for RedPackageDialog. The requesting flag makes repeated calls
 * start only one request, and callback clears it on finish or error. ShowCloseButtonRunnable
 * reveals the close button 6000 ms after construction.
 */
package app.ads.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.dl.jinglei.loud.R

class RedPacketDialog(ctx: Context, fromType: String?) : Dialog(ctx) {
    private val context: Context
    @JvmField var countdown = 3
    var countdownText: TextView
    var acquireButton: TextView
    var closeButton: ImageView
    var requesting = false

    init {
        context = ctx
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_acquire_redpackage, null)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor(c80.a(""))))
        acquireButton = view.findViewById(R.id.dialog_acquire_redpackage_btn)
        countdownText = view.findViewById(R.id.dialog_acquire_redpackage_countdown)
        closeButton = view!!.findViewById(R.id.dialog_vip_guide_close)
        SdkInitializer.Holder.INSTANCE.mainHandler.postDelayed(ShowCloseButtonRunnable(this@RedPacketDialog), 6000)
        acquireButton.setOnClickListener(RedPacketAcquireClickListener(this@RedPacketDialog))
        countdownText.setText("$countdown")
        // DelayedStart is posted 200 ms after construction, while the shown countdown starts at 3.
        SdkInitializer.Holder.INSTANCE.mainHandler.postDelayed(DelayedStart(this@RedPacketDialog), 200)
        ErrorReporter.onEvent(c80.a(""))
        setContentView(view)
    }

    /**
     * Every dismissal, whether from the close button or a rewarded success, also cancels message
     * 100003 in DelayedMessageScheduler.
     */
    override fun dismiss() {
        super.dismiss()
        DelayedMessageScheduler.Holder.INSTANCE.cancel(100003)
    }

    companion object {

        /**
         * If an ad dialog under the key is already showing, the callback is registered with
         * AdManager before that dialog is dismissed. Otherwise a loading dialog is shown and a new
         * ad dialog is opened. The context must be an Activity or the cast throws.
         */
        fun tryAcquire(rwDlg: RedPacketDialog) {
            if (rwDlg.requesting)
                return
            rwDlg.requesting = true
            if (DialogManager.isShowing(c80.a(""))) {
                AppDebugLog.log(c80.a(""))
                AdManager.getInstance().listeners.put(c80.a(""), rwDlg.callback)
                DialogManager.dismiss(c80.a(""))
            } else {
                LoadingDialogController.Holder.INSTANCE.showDelayed((rwDlg.context as Activity)!!, false, c80.a(""))
                AppDebugLog.log(c80.a(""))
                DialogManager.show(SdkInitializer.Holder.INSTANCE.context, c80.a(""), rwDlg.callback)
            }
        }

        val EVENT_KEY = c80.a("")
    }

    private val callback: DialogManager.Callback2 = object : DialogManager.Callback2 {
        override fun onShow() {
            val handler = SdkInitializer.Holder.INSTANCE.mainHandler
            // Posts AdConfig's three tasks at 1, 5 and 6 seconds after the ad shows.
            handler.postDelayed(AdConfig.firstTask, 1000)
            handler.postDelayed(AdConfig.secondTask, 5000)
            handler.postDelayed(AdConfig.thirdTask, 6000)
        }

        override fun onLoaded(ad: AdBase) {
            Logger.debug(c80.a("") + ad.isReady())
            Logger.debug(c80.a("") + ad.isExpired())
            LoadingDialogController.Holder.INSTANCE.dismissDelayed()
            ad.requestAd()


        }

        override fun onFinished(success: Boolean) {
            requesting = false
            Logger.debug(c80.a("") + success)
            if (success) {
                ErrorReporter.onEvent(c80.a(""))
                c80.a("")
                // This dialog closes before the next ad is preloaded and RedPackageDialog opens on
                // the same Activity.
                dismiss()
                AdManager.getInstance().load(c80.a(""))
                RedPackageDialog.show(context as Activity, c80.a(""))
            } else {
                ToastUtils.showShortToast(c80.a(""))
            }
        }

        override fun onError(error: String) {
            LoadingDialogController.Holder.INSTANCE.dismissDelayed()
            ToastUtils.showLongToast(c80.a(""))
            requesting = false
        }

        override fun onClick() {}
    }

}
