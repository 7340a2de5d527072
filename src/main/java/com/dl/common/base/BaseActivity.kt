/*
 * Sets up each subclass screen in a fixed order during onCreate: it hides the soft keyboard, on
 * API 26 may clear the orientation through reflection, sets the layout from getLayoutId, binds
 * views with ButterKnife, then calls initViews, initListeners, createPresenter and initData before
 * styling the status bar. onDestroy detaches the presenter, releases the view binding and
 * dismisses the shared loading dialog. onResume and onPause report page start and end to
 * ErrorReporter under pageName, which is assigned near the end of onCreate.
 */
package com.dl.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ads.core.EmptyMarker
import app.ads.core.ErrorReporter
import app.ads.core.LoadingDialogController
import app.ads.core.PresenterBase
import app.ads.core.SdkInitializer
import app.ads.core.StatusBarHelper
import app.ads.core.StringDecoder
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dl.jinglei.loud.R

/**
 * Description: 基类Activity
 */
abstract class BaseActivity : FragmentActivity(), EmptyMarker {

    /**
     * Assigned from createPresenter only after initViews and initListeners have run, so those
     * hooks see null here; initData and later code see the presenter.
     */
    @JvmField
    var presenter: PresenterBase<*>? = null

    /**
     * Holds the ButterKnife binding made in onCreate; it is released in onDestroy.
     */
    var unbinder: Unbinder? = null

    fun getActivity(): Activity {
        return this
    }

    /**
     * Assigned after initData, so reading it from initViews, initListeners or initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageName : String
    /**
     * Becomes true on the first onResume and is never reset, so every later onPause reports an end
     * event.
     */
    var resumed : Boolean = false

    /**
     * Every caller that asks this activity for its application context gets the context held by
     * the SdkInitializer singleton.
     */
    override fun getApplicationContext(): Context {
        return SdkInitializer.InstanceHolder.instance.getContext()
    }




    /**
     * The resumed parameter shadows the field of the same name; the delayed dialog shown here is
     * dismissed in onDestroy.
     */
    fun sendEvent(string: String, resumed: Boolean) {
        LoadingDialogController.DialogHolder.instance.showDelayed(this, resumed, string)
    }
    abstract fun createPresenter(): PresenterBase<*>
    /**
     * Returning 0 makes onCreate throw, and returning -1 makes it call setContentView(null).
     */
    abstract fun getLayoutId(): Int
    open fun initViews() {

    }
    open fun initListeners() {

    }

    open fun initData() {

    }
    /**
     * Subclasses return false to skip the status bar styling at the end of onCreate.
     */
    open fun isStatusBarEnabled() = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


        // Android 8.0: 根据样式属性将屏幕方向重置为未指定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            var resetOrientation = false
            try {
                // Any failure in this reflective lookup is caught and printed, which leaves
                // resetOrientation false and the orientation unchanged.
                val styleableClass = Class.forName(StringDecoder.decode(""))
                val declaredField = styleableClass.getField(StringDecoder.decode("")).get(null) as IntArray
                val obtainStyledAttributes = obtainStyledAttributes(declaredField)
                val method = ActivityInfo::class.java.getMethod(StringDecoder.decode(""), TypedArray::class.java)
                method.isAccessible = true
                resetOrientation = method.invoke(null, obtainStyledAttributes) as Boolean
                method.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (resetOrientation) {
                try {
                    // Writes into the Activity's own ActivityInfo, so the orientation is changed
                    // before super.onCreate runs below.
                    val activityInfoField = Activity::class.java.getDeclaredField(StringDecoder.decode(""))
                    activityInfoField.isAccessible = true
                    val activityInfo = activityInfoField[this] as ActivityInfo
                    activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activityInfoField.isAccessible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        // With 0 the error below is thrown; with -1 a null layout is set; any other value is
        // inflated as a layout resource.
        if (layoutId != 0) {
            if (layoutId != -1) {
                setContentView(layoutId)
            } else {
                setContentView(null)
            }

        } else {
            throw RuntimeException(StringDecoder.decode("") + javaClass.canonicalName)
        }

        // Binding must follow setContentView so that the bound views already exist.
        unbinder = ButterKnife.bind(this)

        initViews()
        initListeners()

        presenter = createPresenter()
        initData()
        pageName = javaClass.simpleName

        if (isStatusBarEnabled()) {
            // The font is not darkened (false, 0.2f), the bar gets the base style color, and
            // fitsWindow is turned on; fitsColor is read and written back unchanged.
            val bgColor = R.color.app_base_bg_style_color
            val immersionBar = StatusBarHelper.with(this)
            immersionBar.setDarkFont(false, 0.2f)
            val barParams = immersionBar.barParams
            barParams.statusBarColor = ContextCompat.getColor(immersionBar.activity, bgColor)
            val fitsColor = barParams.fitsColor
            barParams.fitsWindow = true
            barParams.fitsColor = fitsColor
            // The configured flag is set before init() applies the parameters.
            immersionBar.configured = true

            immersionBar.init()
        }

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onDestroy() {
        super.onDestroy()

        presenter?.detach()

        unbinder?.unbind()

        // Pairs with the showDelayed call in sendEvent.
        LoadingDialogController.DialogHolder.instance.dismissDelayed()
    }
    public override fun onResume() {
        super.onResume()
        ErrorReporter.trackEvent(pageName)
        resumed = true
    }

    public override fun onPause() {
        super.onPause()

        // Only sends an end event when a matching start was reported in onResume.
        if (resumed) {
            ErrorReporter.trackEndEvent(pageName)
        }

    }

}
