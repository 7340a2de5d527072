package app.ads.core

import android.view.View
import com.dl.voice.control.ui.frag.VolumeControlFrag

/** Preset button i of eight: 25 %..100 % of the music volume, then 25..100 % boost above it. */
class VolumeItemClickListener(private val index: Int, private val frag: VolumeControlFrag) : View.OnClickListener {
    override fun onClick(v: View) {
        val percent = (index + 1) * 25
        if (percent <= 100) frag.applyPreset(percent, 0f) else frag.applyPreset(100, (percent - 100).toFloat())
    }
}
