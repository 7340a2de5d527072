/*
 * When run, bumps a cooldown counter and pushes progress to the fragment's RotateView and volume,
 * then sets both again 200 ms later through the view's own postDelayed.
 */
package app.ads.core

import com.dl.jinglei.loud.R
import com.dl.voice.control.ui.frag.VolumeControlFrag
import com.dl.voice.control.ui.view.RotateView

class VolumeProgressRunnable(private val frag: VolumeControlFrag, private val progress: Float) : Runnable {
    override fun run() {
        CooldownUtil.incrementCount(c80.a(""))
        // toInt truncates, so 42.9 shows as 42 while applyRotateVolume gets the full float.
        frag.getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setProgress(progress.toInt())
        frag.applyRotateVolume(progress)
        frag!!.getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.postDelayed(
            object : Runnable {
                override fun run() {
                    frag!!.getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setProgress(progress.toInt())
                    frag.applyRotateVolume(progress)
                }
            },200)
    }
}
