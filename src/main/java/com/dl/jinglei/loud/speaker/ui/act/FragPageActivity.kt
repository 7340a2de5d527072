/*
 * Hosts one of four fragments in a single container, chosen by the int extra that start() puts
 * into the intent. initViews maps index 1–4 to a fragment and finishes the activity if the intent
 * is missing, the extra is absent (read as -1) or the index is unknown. onRestart shows a
 * confirmation dialog once for VolumeFixFrag when that fragment reports it was cancelled. Back
 * opens MainActivity instead of the default handling.
 */
package com.dl.jinglei.loud.speaker.ui.act

import android.content.Context
import android.content.Intent
import app.ads.core.CacheEntryProvider
import app.ads.core.ConfirmDialog
import app.ads.core.DialogEventListener
import app.ads.core.PresenterBase
import app.ads.core.ResponseHolder
import app.ads.core.StringDecoder
import com.dl.common.base.BaseActivity
import com.dl.common.base.BaseFragment
import com.dl.cycle.play.ui.frag.CyclePlayFrag
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.setting.ui.MeFragNew
import com.dl.voice.control.ui.frag.VolumeControlFrag
import com.dl.voice.control.ui.frag.VolumeFixFrag

class FragPageActivity : BaseActivity(), CacheEntryProvider {

    /**
     * Set once in initViews and read again in onRestart. It stays null when the activity finishes
     * early.
     */
    @JvmField
    var currentFragment: BaseFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.ld_activity_frag_page
    }

    override fun initViews() {
        if (getIntent() == null) {
            finish()
            return
        }
        // -1 is the default when the extra is absent, so an intent built without start() ends the
        // activity.
        val index: Int = getIntent().getIntExtra(StringDecoder.decode(""), -1)
        if (index == -1) {
            finish()
            return
        }
        when (index) {
            1 -> {
                currentFragment = VolumeControlFrag()
            }
            2 -> {
                currentFragment = CyclePlayFrag()
            }
            3 -> {
                currentFragment = MeFragNew()
            }
            4 -> {
                currentFragment = VolumeFixFrag()
            }
            else -> {
            }
        }
        if (currentFragment == null) {
            finish()
            return
        }
        // commitAllowingStateLoss does not throw if state was already saved, at the cost that the
        // transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.ld_act_frag_page_container, currentFragment!!).show(currentFragment!!).commitAllowingStateLoss()
    }

    override fun onRestart() {
        super.onRestart()
        if (currentFragment != null && currentFragment is VolumeFixFrag) {
            val fragment: VolumeFixFrag = currentFragment as VolumeFixFrag
            // Setting restored before the dialog is shown limits the dialog to one appearance per
            // fragment instance, even across repeated restarts.
            if (fragment.cancelled && !fragment.restored) {
                fragment.restored = true
                ConfirmDialog.show(fragment.getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), false, DialogEventListener())
            }
        }
    }

    override fun onBackPressed() {
        // This starts MainActivity without calling super, so Back does not run its default finish
        // here.
        MainActivity.start(this)
    }

    override fun createPresenter(): PresenterBase<*> {
        return ResponseHolder(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, index: Int) {
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context such as the
            // application. The index must be 1–4 or the page closes immediately.
            val intent: Intent = Intent(context, FragPageActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(StringDecoder.decode(""), index)
            context.startActivity(intent)
        }
    }
}
