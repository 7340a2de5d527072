/*
 * Click handler whose action is picked by the index given at construction, with target cast to
 * VolumeControlFrag. Index 0 starts MainActivity unless it is visible and then finishes the host
 * activity, 1 opens the ad gate, and any other index throws NullPointerException.
 */
package com.dl.voice.control.ui.frag

import app.ads.core.AdGate
import app.ads.core.StringDecoder
import android.view.View
import com.dl.jinglei.loud.speaker.ui.act.MainActivity

class VolumeClickListener(private val index: Int,private val target:Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                if (!MainActivity.isVisible) {
                    // context!! and activity!! throw if the fragment is detached when the click
                    // arrives.
                    MainActivity.start((target as VolumeControlFrag).context!!)
                }
                ((target as VolumeControlFrag).activity)?.finish()
            }
            1 -> {
                AdGate.gate.open((target as VolumeControlFrag).activity!!,StringDecoder.decode(""))
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
