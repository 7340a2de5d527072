/*
 * Shared click handler that resets the audio effect preset id to 0 and then calls
 * AppLauncher.launchFirstInstalled.
 */
package com.dl.voice.control.ui.frag

import app.ads.core.AppLauncher
import app.ads.core.AudioEffectManager
import android.view.View

object ResetVolumeListener : View.OnClickListener {

    override fun onClick(v: View?) {
        AudioEffectManager.getInstance().presetId = 0
        AppLauncher.launchFirstInstalled()
    }
}
