/*
 * Runs a one-tap volume fix screen. A debounced button click marks a fix as in progress, starts a
 * spinning search icon, stores a volume of 1f, and after 3000 ms posts SendBroadcastTask on the
 * main handler. A receiver registered in prepareView clears the in-progress flag, stops the
 * spinner and passes the broadcast's success flag to VolumeFixRunnable on the UI thread. The title
 * bar back icon finishes the activity, and the contact label opens a URL.
 */
package com.dl.voice.control.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.AdUtils
import app.ads.core.DebouncedClickListener
import app.ads.core.PresenterBase
import app.ads.core.SdkInitializer
import app.ads.core.SendBroadcastTask
import app.ads.core.StringDecoder
import app.ads.core.ToastUtils
import app.ads.core.VolumeFixPresenter
import app.ads.core.VolumeFixRunnable
import app.ads.core.VolumeFixView
import app.ads.core.VolumeStore
import com.dl.common.base.BaseFragment
import com.dl.jinglei.loud.R

class VolumeFixFrag : BaseFragment(), VolumeFixView {
    /**
     * Stays true from a fix click until the receiver fires; while it is true, further clicks only
     * show a toast.
     */
    var fixing = false

    /**
     * Assigned in prepareView and unregistered in onDestroy, so prepareView must run before
     * onDestroy or the lateinit access throws.
     */
    lateinit var volumeReceiver: BroadcastReceiver

    override fun createPresenter(): PresenterBase<*> {
        return VolumeFixPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setSearchSpinning(start: Boolean) {
        val ivSearchCenter = rootView.findViewById<ImageView>(R.id.frag_volume_search_center)!!
        // Clearing the animation first means a true call restarts the rotation instead of stacking
        // it, and a false call only stops it.
        ivSearchCenter.clearAnimation()
        if (!start) {
            return
        } // stop spinner
        // start spinner.
        val anim = RotateAnimation(
            0f,
            3f * 360f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            .5f
        )
            .apply { duration = 4_500 }
            .apply { repeatMode = Animation.RESTART }
            .apply { repeatCount = 99999 }
            .apply { fillAfter = true }
        // Three turns every 4500 ms, which is 1500 ms per turn, around the icon's center,
        // restarted up to 99999 times, so the receiver's stop call normally ends it.
        requireView().findViewById<ImageView>(R.id.frag_volume_search_center)!!.startAnimation(anim)
        return
    }


    override fun getLayoutId() = R.layout.ld_frag_volumn_fix

    override fun prepareView() {
        requireView()
            .findViewById<View>(R.id.view_common_title_bar_iv)!!
            .setOnClickListener {
                activity?.finish()
            }
        requireView()
            .findViewById<TextView>(R.id.view_common_title_bar_tv)!!
            .text = StringDecoder.decode("")
        requireView()
            .findViewById<TextView>(R.id.view_common_title_bar_tv)!!
            .textSize = 20F
        requireView()
            .findViewById<TextView>(R.id.frag_volume_fix_btn)!!
            .setOnClickListener(
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        // A second click during a running fix starts nothing new.
                        if (fixing) {
                            ToastUtils.showLongToast(StringDecoder.decode(""))
                            return
                        }
                        AdUtils.putPrefBoolean(StringDecoder.decode(""), true)
                        fixing = true
                        // Both flags are reset to false at the start of every fix.
                        cancelled = false
                        restored = false
                        setSearchSpinning(true)
                        VolumeStore.setVolume(1f)
                        VolumeStore.save(1f, true)
                        // The 3000 ms delay keeps the spinner visible for at least that long
                        // before the task runs.
                        SdkInitializer.Holder.INSTANCE.mainHandler.postDelayed(SendBroadcastTask.INSTANCE, 3000)
                    }
                },
            )

        volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or a missing extra both count as failure.
                val isSuccess = intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
                fixing = false
                setSearchSpinning(false)
                // If the fragment is detached, activity is null and the result runnable is
                // skipped.
                this@VolumeFixFrag.activity?.runOnUiThread(
                    VolumeFixRunnable(
                        this@VolumeFixFrag,
                        isSuccess,
                    ),
                )
            }
        }
        val volFilter = IntentFilter()
        volFilter.addAction(StringDecoder.decode(""))
        // Registered on the application context, so unregistering in onDestroy must use that same
        // context.
        getApplicationContext().registerReceiver(volumeReceiver, volFilter)
        requireView().findViewById<TextView>(R.id.frag_help_contact_custom_tv)!!.setOnClickListener(
            ContactClickListener()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        getApplicationContext().unregisterReceiver(volumeReceiver)
    }

    class ContactClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            AdUtils.openUrl(StringDecoder.decode(""))
        }
    }

    var cancelled = false
    var restored = false
}
