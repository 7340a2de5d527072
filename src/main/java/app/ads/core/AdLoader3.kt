/*
 * Runs one ad display for an unlock flow. The static showAd reads a stored counter and either
 * builds a loader that requests an ad or goes straight to the guide unlock dialog. The instance
 * showAd either puts adListener into AdManager's listener map and dismisses the dialog that is
 * already showing, or shows a delayed loading dialog and asks DialogManager to show with
 * adListener. The loading flag blocks a second request until adListener's onFinished or onError
 * clears it.
 */
package app.ads.core

import android.app.Activity
import android.content.Context
import app.ads.core.UnlockDialog.UnlockCallback

class AdLoader3(
    @JvmField val context: Context,
    @JvmField val callback: UnlockCallback, @JvmField val unlockKey: String
) {
    @JvmField
    var loading = false

    companion object {
        @JvmStatic
        fun showAd(context: Context, callback: UnlockCallback, unlockKey: String) {
            val count: Int = AdUtils.getStoredInt()
            // Only a stored count of zero requests an ad; any other value goes straight to
            // GuideUnlockDialog.
            if (count == 0) {
                val loader = AdLoader3(context, callback, unlockKey)
                loader.showAd()
            }else{
                GuideUnlockDialog.show(context)
            }
        }
    }

    private fun showAd() {
        if (loading) {
            return
        }
        loading = true
        if (DialogManager.isShowing(c80.a(""))) {
            AppDebugLog.i(c80.a(""))
            AdManager.getInstance().listeners[c80.a("")] = adListener
            DialogManager.dismiss(c80.a(""))
        } else {
            // context is cast to Activity, so the caller must pass an Activity context or this
            // throws ClassCastException.
            AdCallbacks.DialogHolder.instance.showDelayed(
                context as Activity,
                false,
                c80.a("")
            )
            AppDebugLog.i(c80.a(""))
            DialogManager.show(
                SdkInitializer.Holder.instance.context,
                c80.a(""),
                adListener
            )
        }
    }

    @JvmField
    val adListener: DialogManager.Callback2 = object : DialogManager.Callback2 {
        override fun onShow() {
            // Schedules the three AdConfig tasks at 1000, 5000 and 6000 ms after the ad appears.
            SdkInitializer.Holder.instance.mainHandler.postDelayed(AdConfig.firstTask , 1000);
            SdkInitializer.Holder.instance.mainHandler.postDelayed(AdConfig.secondTask , 5000);
            SdkInitializer.Holder.instance.mainHandler.postDelayed(AdConfig.thirdTask , 6000);
        }

        override fun onLoaded(holder: AdBase) {
            AppDebugLog.d(c80.a("") + holder.isReady)
            AppDebugLog.d(c80.a("") + holder.isExpired)
            // Dismisses the loading dialog shown in showAd before asking the holder to request the
            // ad.
            AdCallbacks.DialogHolder.instance.dismissDelayed()
            holder.requestAd()
        }

        override fun onClick() {
        }

        override fun onFinished(isDisplay: Boolean) {
            loading = false
            AppDebugLog.d(c80.a("") + isDisplay)
            if (isDisplay) {
                ErrorReporter.trackEventWithValue(c80.a(""), c80.a(""))
                c80.a("")
                AdManager.getInstance().load(c80.a(""))
                val count: Int = AdUtils.getStoredInt()
                // Stores the value from getStoredInt plus one under a named key, so a read of 0 is
                // saved as 1.
                AdUtils.putPrefInt(c80.a(""), count + 1)
                //show unlock
                GuideUnlockDialog.show(context)
            } else {
                ToastUtils.showShortToast(c80.a(""))
            }
        }

        override fun onError(error: String) {
            AdCallbacks.DialogHolder.instance.dismissDelayed()
            ToastUtils.showLongToast(c80.a(""))
            loading = false
        }
    }
}
