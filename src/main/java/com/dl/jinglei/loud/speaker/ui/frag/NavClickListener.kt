/*
 * Maps the four home-screen entries to actions using the type given in the constructor. Types 0–2
 * open FragPageActivity on pages 1–3 with the SDK application context, and type 3 opens the AdGate
 * screen. Every branch stops HomeFragment playback and resets presetId to 0, the value
 * startCapture had set to the session id.
 */
package com.dl.jinglei.loud.speaker.ui.frag

import android.view.View
import app.ads.core.AdGate
import app.ads.core.AudioEffectManager
import app.ads.core.SdkInitializer
import app.ads.core.StringDecoder
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity

/**
 * 首页按钮点击处理
 */
class NavClickListener(val type: Int, val fragment: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // fragment is typed Any and is cast to HomeFragment in each branch, so passing any other
        // object throws ClassCastException.
        when (type) { // 根据类型分发点击逻辑
            0 -> {
                // The page is type plus one: type 0 opens page 1.
                val app = SdkInitializer.InstanceHolder.instance.application; FragPageActivity.start(app, 1) // 跳转页面 1
                (fragment as HomeFragment).stopPlayback(); AudioEffectManager.getInstance().presetId = 0 // 停止播放并重置
            }
            1 -> {
                val app = SdkInitializer.InstanceHolder.instance.application; FragPageActivity.start(app, 2) // 跳转页面 2
                (fragment as HomeFragment).stopPlayback(); AudioEffectManager.getInstance().presetId = 0 // 停止播放并重置

            }
            2 -> {
                val app = SdkInitializer.InstanceHolder.instance.application; FragPageActivity.start(app, 3) // 跳转页面 3
                (fragment as HomeFragment).stopPlayback(); AudioEffectManager.getInstance().presetId = 0 // 停止播放并重置

            }
            // Playback stops before the gate opens, and presetId is reset afterwards.
            3 -> {
                (fragment as HomeFragment).stopPlayback(); AdGate.gate.open(SdkInitializer.InstanceHolder.instance.application, StringDecoder.decode(""))
                AudioEffectManager.getInstance().presetId = 0 // 重置
            }
            else -> throw NullPointerException()
        }
    }
}
