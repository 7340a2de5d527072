/*
 * Fragment for the real-time play screen that hands its logic to a RealTimePlayPresenter and, when
 * destroyed, unregisters the volume view found in its layout. Views are looked up through a lazily
 * created map from view id to view, which onDestroyView empties. Android runs onDestroyView before
 * onDestroy, so the lookup in onDestroy normally finds an empty map and searches rootView again.
 */
package com.dl.real.time.ui.frag

import app.ads.core.RealTimePlayView
import app.ads.core.RealTimePlayPresenter
import app.ads.core.PresenterBase
import app.ads.core.StringDecoder
import android.media.AudioManager
import android.view.View
import com.dl.common.base.BaseFragment
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView

class RealTimePlayFrag : BaseFragment(), RealTimePlayView {

    /**
     * Map from view id to the view found for it; null until the first lookup, and it may hold null
     * entries when a lookup found nothing.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.ld_frag_real_time_play

    override fun createPresenter(): PresenterBase<*> = RealTimePlayPresenter(this)

    override fun initView() {
        val am =
            this.context?.getSystemService(StringDecoder.decode("")) as AudioManager?
    }

    override fun onDestroy() {
        super.onDestroy()
        val id = R.id.ld_frag_cycle_play_volume_view
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing or null entry falls back to rootView; if rootView is also null, the cast below
        // yields null and unregister is skipped.
        var cached = viewCache!![id]
        if (cached == null) {
            val root = rootView
            if (root != null) {
                cached = root.findViewById<View>(id)
                viewCache!![id] = cached
            }
        }
        (cached as VolumeChangeView?)?.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }
}
