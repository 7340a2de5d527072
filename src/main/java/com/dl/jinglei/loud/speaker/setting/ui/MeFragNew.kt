/*
 * Builds and drives the "me" page: a menu of rows, the login and VIP header, and a native ad slot.
 * prepareView may first show a throttled interstitial. It then loads a native ad only when enough
 * time has passed since the last load, using timestamps and intervals kept in the companion object
 * and shared by every instance. The request passes several config checks and is handed to one of
 * four dispatchers. onResume redraws the header, avatar, toggle and VIP row each time the page is
 * shown, and initView attaches this fragment as the click listener that onClick routes by view id.
 */
package com.dl.jinglei.loud.speaker.setting.ui

import app.ads.core.AdTypeInfo
import app.ads.core.AdConfigProvider
import app.ads.core.AdDimension
import app.ads.core.AdDispatcher
import app.ads.core.AdErrorCode
import app.ads.core.NoOpNativeAdListener
import app.ads.core.AdGate
import app.ads.core.AdListenerAdapter
import app.ads.core.AdLoadHandler
import app.ads.core.AdLoadHandler2
import app.ads.core.AdLoaderImpl
import app.ads.core.AdRequest
import app.ads.core.NativeAdRequestState
import app.ads.core.AdUtils2
import app.ads.core.Analytics
import app.ads.core.AppInstance
import app.ads.core.ArrayPool
import app.ads.core.MeFragView
import app.ads.core.CircleCrop
import app.ads.core.CommonTipsDialog
import app.ads.core.CounterStore
import app.ads.core.DateUtils
import app.ads.core.DebugLog
import app.ads.core.DispatchHandler
import app.ads.core.EventTracker
import app.ads.core.Glide
import app.ads.core.LoadErrorDetail
import app.ads.core.LoadingDialogController
import app.ads.core.AppDebugLog
import app.ads.core.MeAdListener
import app.ads.core.MeFragPresenter
import app.ads.core.PackageVersionKeys
import app.ads.core.PresenterBase
import app.ads.core.PrefsStore
import app.ads.core.ScoreGuideDialog
import app.ads.core.ServerConfigManager
import app.ads.core.SdkInitializer
import app.ads.core.ServiceLocator
import app.ads.core.SlotCache
import app.ads.core.SlotState
import app.ads.core.SlotValidator
import app.ads.core.SpStore
import app.ads.core.StringBuilderUtils
import app.ads.core.StringCodec
import app.ads.core.StringDecoder
import app.ads.core.TrackingClickListener
import app.ads.core.UserStateManager
import app.ads.core.register
import app.ads.core.getUserInfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dl.common.base.BaseFragment
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.act.HelpActivity
import com.sdk.globals.payment.ui.StrokeTextView
import com.sdk.globals.payment.ui.XScaleTextView

import mox.spx.adnqs.AdLoaderOptions

import kotlin.math.abs

class MeFragNew : BaseFragment(), MeFragView, View.OnClickListener {

    /**
     * The presenter is built with this fragment as its MeFragView, so presenter callbacks come
     * back to this instance.
     */
    override fun createPresenter(): PresenterBase<*> = MeFragPresenter(this)

    override fun prepareView() {
        // The hard cast throws ClassCastException if the layout puts a different view type under
        // this id.
        val tvAdd = requireView().findViewById<View>(R.id.me_frag_item_vip_root_tv) as StrokeTextView
        // Color.parseColor throws IllegalArgumentException if either decoded text is not a colour,
        // which would abort prepareView before the ad logic runs.
        tvAdd.setGradientColor(intArrayOf(Color.parseColor(StringDecoder.decode("")),Color.parseColor(StringDecoder.decode(""))))
        val tv_title: TextView = requireView().findViewById<View>(R.id.view_common_title_bar_tv) as TextView
        tv_title.visibility = View.GONE
        // When server config disables ads, the interstitial prompt and the native ad load are both
        // skipped entirely.
        if (!ServerConfigManager.isAdDisabled()) {
            showUpdatePrompt()
                val now = System.currentTimeMillis()
                // abs keeps the gap positive even if the clock moved backwards. lastLoadTime
                // starts at 0, so on the first call the gap equals the current epoch millis and
                // passes every gate.
                val interval = abs(lastLoadTime - now)
                AppDebugLog.log(StringDecoder.decode("") + interval)
                // Two gates use the companion intervals, by default 10 s and then 30 s. For
                // example, a gap of 20 s passes this check but fails the next one, so nothing
                // loads.
                if (interval > adMinIntervalMs) {
                    val showInterval = abs(lastShowTime - now)
                    AppDebugLog.log(StringDecoder.decode("") + showInterval)
                    // Only a gap larger than adLoadIntervalMs reaches the load. initView can lower
                    // both intervals to 5 s in sale mode.
                    if (interval > adLoadIntervalMs) {
                        // 加载原生广告
                        val activity = applicationContext
                        val wm = applicationContext.getSystemService(StringDecoder.decode("")) as WindowManager
                        val width = wm.defaultDisplay.width
                        val density = activity.resources.displayMetrics.density
                        // Converts the screen width from pixels to dp, rounded. For example, 1080
                        // px at density 2.75 gives 392.7 + 0.5 = 393.2, which truncates to 393.
                        val divWidth = (width / density + 0.5f).toInt()
                        // The load time is stamped before the request is built. Any later call
                        // within the interval is therefore blocked, even if this load fails.
                        lastLoadTime = now
                        val context = applicationContext
                        val adSlotId = StringDecoder.decode("")
                        // The listener receives this fragment and the load timestamp, so its
                        // callbacks can be tied back to this attempt.
                        val adListener = MeAdListener(this, now)
                        // Hard cast of the shared callback holder; it throws ClassCastException if
                        // a different implementation is registered.
                        val loaderBase = ServiceLocator.callbackHolder as AdLoaderImpl
                        val bannerId = com.dl.jinglei.loud.speaker.ads.R.layout.voice_layout_native_ad_view_sample
                        val adContext = context.applicationContext
                        adContext.applicationContext
                        // The dimension builder binds the native ad layout to its child view ids.
                        // The call-to-action text and call-to-action view deliberately share one
                        // id.
                        val dimensionBuilder = AdDimension.Builder(bannerId)
                        dimensionBuilder.mediaViewId = com.avs.module.ad.R.id.adx_native_ad_media
                        dimensionBuilder.iconViewId = com.avs.module.ad.R.id.adx_native_ad_icon_image
                        dimensionBuilder.choicesViewId = com.avs.module.ad.R.id.adx_native_ad_choices_image
                        dimensionBuilder.titleViewId = com.avs.module.ad.R.id.adx_native_ad_title_text
                        dimensionBuilder.subtitleViewId = com.avs.module.ad.R.id.adx_native_ad_subtitle_text
                        dimensionBuilder.callToActionTextId = com.avs.module.ad.R.id.adx_native_ad_call_to_action_text
                        dimensionBuilder.callToActionViewId = com.avs.module.ad.R.id.adx_native_ad_call_to_action_text
                        dimensionBuilder.markViewId = com.avs.module.ad.R.id.adx_native_ad_mark_image
                        val adDimension = AdDimension(dimensionBuilder)
                        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")))
                        val listenerAdapter = AdListenerAdapter(loaderBase, adListener)
                        // A non-positive dp width becomes -1, and the height is always -1.
                        adDimension.width = if (divWidth <= 0) -1 else divWidth
                        adDimension.height = -1
                        // loadType is fixed at 1 here, which decides the branch the dispatcher
                        // choice below takes.
                        val builder = AdLoaderOptions.Builder()
                        builder.enabled = false
                        builder.loadType = 1
                        builder.dimension = adDimension
                        builder.listener = listenerAdapter
                        var request = builder.build()

                        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")))
                        // If the built options carry no listener, they are rebuilt with the same
                        // enabled, loadType and dimension plus a no-op listener. The onFailed
                        // calls below then always have a receiver.
                        if (request.listener == null) {
                            val defaultListener = NoOpNativeAdListener()
                            val requestBuilder = AdLoaderOptions.Builder()
                            requestBuilder.enabled = request.enabled
                            requestBuilder.loadType = request.loadType
                            requestBuilder.dimension = request.dimension
                            requestBuilder.listener = request.listener
                            requestBuilder.listener = defaultListener
                            request = requestBuilder.build()
                        }
                        // The request pairs the slot id with the load type. The state object
                        // bundles it with the dimension, listener and enabled flag for the
                        // dispatchers.
                        val adRequest = AdRequest(adSlotId, request.loadType)
                        val adSlot = NativeAdRequestState(
                            request.dimension,
                            adRequest,
                            request.listener,
                            request.enabled
                        )
                        val loadEventListener = request.listener
                        // The per-slot counter is logged before any config check, so it counts
                        // attempts whether or not they succeed.
                        EventTracker.logCounter(adSlotId)
                        val adConfig = AdConfigProvider.currentConfig
                        val resultMessage: String
                        // With no current ad config, the failure is reported and the listener is
                        // told with AdTypeInfo.DEFAULT and AdErrorCode.UNKNOWN. A result message
                        // is then built for the final log.
                        if (adConfig == null) {
                            EventTracker.reportFailure(adSlotId, StringCodec.decode(StringDecoder.decode("")))
                            val adSource = AdTypeInfo.DEFAULT
                            val errorCode = AdErrorCode.UNKNOWN
                            val errorMessage = StringCodec.decode(StringDecoder.decode(""))
                            val errorPayload =
                                LoadErrorDetail(adRequest, adSource, errorCode, errorMessage)
                            loadEventListener.onFailed(errorPayload)
                            DebugLog.debug(StringCodec.decode(StringDecoder.decode("")))
                            resultMessage = StringCodec.decode(StringDecoder.decode(""))
                        } else {
                            // When the slot's capacity type is not enabled, the method returns
                            // silently: no failure report, no listener callback and no log.
                            if (!SlotValidator.isTypeEnabled(adSlot.capacity)) {
                                return
                            }
                            val adSource = adConfig.getSlot(adSlotId)
                            val resultBuilder: StringBuilder
                            // The suffix stays as the slot id only on the missing-slot path. The
                            // disabled and empty-flow paths replace it with the decoded text set
                            // after them.
                            var resultSuffix = adSlotId
                            if (adSource == null) {
                                EventTracker.reportFailure(adSlotId, StringCodec.decode(StringDecoder.decode("")))
                                val defaultSource = AdTypeInfo.DEFAULT
                                val errorCode = AdErrorCode.UNKNOWN
                                val errorMessage = StringCodec.decode(StringDecoder.decode(""))
                                loadEventListener.onFailed(
                                    LoadErrorDetail(
                                        adRequest,
                                        defaultSource,
                                        errorCode,
                                        errorMessage
                                    )
                                )
                                DebugLog.debug(StringCodec.decode(StringDecoder.decode("")))
                                resultBuilder = StringBuilder()
                                StringBuilderUtils.append("", resultBuilder)
                            } else {
                                // The slot config is attached to the request state, and its
                                // strategies are recorded on the request before the enable check.
                                adSlot.adCallback = adSource
                                adRequest.lastError = adSource.slotName
                                adRequest.logResult(adSource.cacheStrategy, adSource.loadStrategy)
                                val isEnabled = adSource.isSlotEnable
                                if (!isEnabled) {
                                    EventTracker.reportFailure(adSlotId, StringCodec.decode(StringDecoder.decode("")))
                                    loadEventListener.onFailed(
                                        LoadErrorDetail(
                                            adRequest,
                                            AdTypeInfo.DEFAULT,
                                            AdErrorCode.UNKNOWN,
                                            StringCodec.decode(StringDecoder.decode(""))
                                        )
                                    )
                                    DebugLog.debug(StringCodec.decode(StringDecoder.decode("")) + adSlotId)
                                    resultBuilder = StringBuilder()
                                    StringBuilderUtils.appendWith("", resultBuilder, adSlotId)
                                } else {
                                    // The !! throws NullPointerException if the slot config has no
                                    // sequence flow; an empty flow is handled as a failure just
                                    // below.
                                    val adFlow = adSource.mSequenceFlow!!
                                    if (adFlow.isEmpty()) {
                                        EventTracker.reportFailure(adSlotId, StringCodec.decode(StringDecoder.decode("")))
                                        loadEventListener.onFailed(
                                            LoadErrorDetail(
                                                adRequest,
                                                AdTypeInfo.DEFAULT,
                                                AdErrorCode.UNKNOWN,
                                                StringCodec.decode(StringDecoder.decode(""))
                                            )
                                        )
                                        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")))
                                        resultBuilder = StringBuilder()
                                        StringBuilderUtils.appendWith("", resultBuilder, adSlotId)
                                    } else {
                                        // Non-sequential slots always start dispatching from index
                                        // 0 of the flow.
                                        var startIndex = 0
                                        if (adSource.isSequential()) {
                                            val flowSize = adFlow.size
                                            // Sequential slots keep a cursor in SlotCache, keyed
                                            // by slot id, so it persists across loads. A new entry
                                            // starts with cursor 2, and the !! below throws if the
                                            // slot id is null.
                                            var trackingData = SlotCache.instance.get(adSlot.spec.slotId)
                                            if (trackingData == null) {
                                                trackingData = SlotState()
                                                trackingData.cursor = 2
                                                trackingData.flowSize = flowSize
                                                val slotId = adSlot.spec.slotId
                                                trackingData.slotId = slotId
                                                SlotCache.instance.put(slotId!!, trackingData)
                                            }
                                            // The cursor is clamped into the flow, and startIndex
                                            // counts back from the end. For example, flowSize 5
                                            // and cursor 2 give 5 - 2 - 1 = 2. flowSize 2 and
                                            // cursor 2 clamp the cursor to 1, giving 0.
                                            if (trackingData.cursor >= flowSize) {
                                                trackingData.cursor = flowSize - 1
                                                StringBuilderUtils.log("", String.format(StringCodec.decode(StringDecoder.decode("")), flowSize, trackingData.cursor))
                                            }
                                            if (trackingData.cursor < 0) {
                                                trackingData.cursor = 2
                                                StringBuilderUtils.log("", String.format(StringCodec.decode(StringDecoder.decode("")), flowSize, trackingData.cursor))
                                            }
                                            startIndex = flowSize - trackingData.cursor - 1
                                        }
                                        // A boolean lock flag is saved under the lock prefix plus
                                        // the slot id before dispatch.
                                        PrefsStore.putBoolean2(
                                            SlotValidator.lockKeyPrefix + StringCodec.decode(StringDecoder.decode("")) + adSlotId, true
                                        )
                                        // 按加载方式与广告位策略选择分发器
                                        when (request.loadType) {
                                            // With loadType 1, loadStrategy 1 selects
                                            // DispatchHandler and anything else selects
                                            // AdDispatcher. Every dispatcher gets the same slot,
                                            // flow, start index, a null argument and true.
                                            1 -> if (adSource.loadStrategy == 1) {
                                                DispatchHandler().dispatch(
                                                    adContext,
                                                    adSlot,
                                                    adFlow,
                                                    startIndex,
                                                    null,
                                                    true
                                                )
                                            } else {
                                                AdDispatcher().dispatch(adContext, adSlot, adFlow, startIndex, null, true)
                                            }
                                            // With loadType 2, cacheStrategy 1 selects
                                            // AdLoadHandler and anything else selects
                                            // AdLoadHandler2. Any other load type falls back to
                                            // AdDispatcher.
                                            2 -> if (adSource.cacheStrategy == 1) {
                                                AdLoadHandler().dispatch(adContext, adSlot, adFlow, startIndex, null, true)
                                            } else {
                                                AdLoadHandler2().dispatch(adContext, adSlot, adFlow, startIndex, null, true)
                                            }
                                            else -> AdDispatcher().dispatch(adContext, adSlot, adFlow, startIndex, null, true)
                                        }
                                        // A successful dispatch returns here, so only the failure
                                        // paths reach the result log below.
                                        return
                                    }
                                }
                                resultSuffix = StringCodec.decode(StringDecoder.decode(""))
                            }
                            // The failure message is the path-specific builder text followed by
                            // either the slot id or the decoded suffix.
                            resultMessage = resultBuilder.append(resultSuffix).toString()
                        }
                        AppDebugLog.log(resultMessage)
                    }
                }
        }
    }

    /**
     * Rows that set key and don't return fall through to the analytics event at the end. Rows that
     * return early (VIP, copy ID, back, help, ad recommend, unknown ids) log no event.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        var key = ""
        if (v.id == R.id.app_mime_tab_feed_back) {
            // 反馈
            key = ""
            val context = requireActivity()
            FeedBackActivity.start(context)
        } else if (v.id == R.id.app_mime_tab_tousu) {
            // 投诉
            key = ""
            val context = requireActivity()
            ComplainReportActivity.start(context)
        } else if (v.id == R.id.voice_mime_tab_about_us) {
            // 关于我们
            key = ""
            val context = requireActivity()
            val intent = Intent(context, AboutUsActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is set even though the context is an Activity, so About Us
            // starts with the same flag as the other launch paths.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (v.id == R.id.voice_mime_tab_score) {
            // 好评
            key = ""
            val context = requireActivity()
            // When the score dialog is dismissed, the score row's visibility is recomputed. This
            // lets the row disappear once the guide counts as shown.
            ScoreGuideDialog.show(context).setOnDismissListener { onScoreDialogDismissed(this) }
        } else if (v.id == R.id.voice_mime_tab_update) {
            // 版本更新
            val tip = StringDecoder.decode("")
            // The loading dialog is shown with a delay and then dismissed right away through the
            // same shared holder, so it may never visibly appear.
            LoadingDialogController.DialogHolder.instance.showDelayed(activity, true, tip)
            StringDecoder.decode("")
            LoadingDialogController.DialogHolder.instance.dismissDelayed()
            AppDebugLog.log(StringDecoder.decode(""))
            key = ""
        } else if (v.id == R.id.voice_mime_tab_setting) {
            // 设置
            key = ""
            val context = requireActivity()
            val intent = Intent(context, SettingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (v.id == R.id.me_frag_item_vip_root_bg) {
            // vip
            AdGate.trySend(StringDecoder.decode(""))
            return
        } else if (v.id == R.id.me_frag_login_view) {
            // 复制ID，提示
            if (getUserInfo() != null) {
                val userId = getUserInfo()!!.userId
                try {
                    (applicationContext.getSystemService(StringDecoder.decode("")) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(null, userId))
                    AppDebugLog.log(StringDecoder.decode(""))
                } catch (e: Exception) {
                }
                AppDebugLog.log(StringDecoder.decode(""))
            }
            return
        } else if (v.id == R.id.view_common_title_bar_iv) {
            // back
            activity?.finish()
            return
        } else if (v.id == R.id.app_mime_tab_help) {
            // 帮助
            val context = applicationContext
            val intent = Intent(context, HelpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return
        } else if (v.id == R.id.voice_mime_tab_ad_recommend) {
            // The dialog's buttons have empty handlers, so showing the text is the whole action;
            // the branch returns without analytics.
            CommonTipsDialog.show(requireActivity(), StringDecoder.decode(""), getString(R.string.ad_recommend), "", StringDecoder.decode(""), object : CommonTipsDialog.ButtonListener {
                override fun onLeftClick() {
                }

                override fun onRightClick() {

                }
            })

            return
        } else {
            return
        }
        // The event name is the row's key passed through StringDecoder.
        Analytics.onEvent(StringDecoder.decode(key))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()


        // The toggle mirrors a stored boolean that defaults to true. checkNotNull throws
        // IllegalStateException if AppInstance has not been created.
        requireView().findViewById<View>(R.id.frag_me_ad_recommend_tb).run {
            this as ToggleButton
            checkNotNull(AppInstance.getInstance())
            setToggleState(SpStore.Holder.instance.getBoolean(applicationContext, AppInstance.DEFAULT_TAG, StringDecoder.decode(""), true))
        }
        val userInfo = getUserInfo()
        val res: Int
        // Logged-out users see the not-logged-in view, and the root gets the tracking listener.
        // Logged-in users see their ID, and that listener is removed.
        if (userInfo == null) {
            requireView().findViewById<View>(R.id.me_frag_login_root).setOnClickListener(TrackingClickListener.INSTANCE)
            requireView().findViewById<View>(R.id.me_frag_login_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.me_frag_not_login_view).visibility = View.VISIBLE

            res = R.mipmap.me_page_user_not_login_head
        } else {
            requireView().findViewById<View>(R.id.me_frag_login_view).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.me_frag_not_login_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.me_frag_login_root).setOnClickListener(null)
            requireView().findViewById<View>(R.id.frag_me_account).run {
                this as TextView
                text = userInfo.userId
            }
            // The VIP state text needs both the server VIP switch and the user's VIP status.
            // vipType 1 gets fixed text; other types show an expiry date.
            if (ServerConfigManager.isVipOpen() && UserStateManager.isVip()) {
                if (userInfo.vipInfo.vipType == 1) {
                    requireView().findViewById<View>(R.id.me_frag_login_view_vip_state).run {
                        this as TextView
                        text = StringDecoder.decode("")

                    }
                } else {
                    // Expiry is the open time plus the valid days in milliseconds. For example, 30
                    // days adds 30 × 86400 × 1000 = 2,592,000,000 ms.
                    val end = userInfo.vipInfo.vipOpenTime + userInfo.vipInfo.vipValidDays * 86400 * 1000L
                    requireView().findViewById<View>(R.id.me_frag_login_view_vip_state).run {
                        this as TextView
                        text = StringDecoder.decode("") + DateUtils.DATE_FORMAT.format(end) + StringDecoder.decode("")

                    }
                }
            } else {
                requireView().findViewById<View>(R.id.me_frag_login_view_vip_state).run {
                    this as TextView
                    text = StringDecoder.decode("")

                }
            }
            res = R.mipmap.me_page_user_login_head


        }
        // The avatar request uses the login-dependent placeholder and circle crop. It also applies
        // an options key from PackageVersionKeys and a CircleCrop transform before loading into
        // the head image.
        val reqBuilder = Glide.with(requireContext())
        val requestOptions = reqBuilder.asDrawable().apply {
            placeholder = res
            circleCrop = true
        }
        val context = requestOptions.context
        requestOptions.applyOptions(ArrayPool().withKey(PackageVersionKeys.getVersionKey(context)))

        // 创建圆形裁剪对象并应用到 requestOptions
        val circleCrop = CircleCrop()
        requestOptions.applyOptions(ArrayPool().transform(circleCrop, true))
        requestOptions.into(requireView().findViewById<ImageView>(R.id.me_frag_user_head_iv))

        // The score row is refreshed on every resume, since the guide or channel state may have
        // changed while the page was hidden.
        updateScoreEntryVisibility()
        // The VIP row and its margin are shown only while the server VIP switch is on. VIP users
        // get different texts, and the scaling button is paused.
        if (ServerConfigManager.isVipOpen()) {
            requireView().findViewById<View>(R.id.me_frag_item_vip_root_bg).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.me_frag_item_vip_margin).visibility = View.VISIBLE

            if (UserStateManager.isVip()) {
                requireView().findViewById<View>(R.id.me_frag_item_vip_root_btn).run {
                    this as XScaleTextView
                    text = StringDecoder.decode("")
                }
                requireView().findViewById<View>(R.id.me_frag_item_vip_root_tv).run {
                    this as StrokeTextView
                    text = StringDecoder.decode("")
                }
                requireView().findViewById<View>(R.id.me_frag_item_vip_root_btn).run {
                    this as XScaleTextView
                    setPause(true)
                }
            } else {
                requireView().findViewById<View>(R.id.me_frag_item_vip_root_tv).run {
                    this as StrokeTextView
                    text = StringDecoder.decode("")
                }
                requireView().findViewById<View>(R.id.me_frag_item_vip_root_btn).run {
                    this as XScaleTextView
                    text = StringDecoder.decode("")
                }
            }
        } else {
            requireView().findViewById<View>(R.id.me_frag_item_vip_root_bg).visibility = View.GONE
            requireView().findViewById<View>(R.id.me_frag_item_vip_margin).visibility = View.GONE
        }
    }


    /**
     * 初始化
     */
    override fun initView() {
        // Sale mode lowers both ad intervals to 5 s. Because the fields live in the companion,
        // this applies to all instances, so a 6 s gap then passes both gates in prepareView.
        if (ServerConfigManager.isSaleModeOn()) {
            adLoadIntervalMs = 5000
            adMinIntervalMs = 5000
        }
        // Each menu row is cast to its layout type and routed to onClick. A mismatched layout type
        // throws ClassCastException here.
        requireView().findViewById<View>(R.id.voice_mime_tab_score).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.voice_mime_tab_update).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.app_mime_tab_feed_back).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.app_mime_tab_tousu).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.voice_mime_tab_about_us).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.voice_mime_tab_setting).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.me_frag_item_vip_root_bg).run {
            this as RelativeLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.voice_mime_tab_ad_recommend).run {
            this as ConstraintLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.me_frag_login_view).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.view_common_title_bar_iv).run {
            setOnClickListener(this@MeFragNew)
        }
        requireView().findViewById<View>(R.id.app_mime_tab_help).run {
            this as LinearLayout
            setOnClickListener(this@MeFragNew)
        }
        // Toggle changes go to the singleton listener, which persists the state that onResume
        // reads back.
        requireView().findViewById<View>(R.id.frag_me_ad_recommend_tb).run {
            this as ToggleButton
            setOnStateChangedListener(ToggleStateListener)
        }

    }

    override fun getLayoutId(): Int = R.layout.ld_frag_me_new

    /**
     * Looks the id up in the current view; it returns null before the view exists or after it is
     * destroyed.
     */
    fun findCachedView(viewId: Int): View? = view?.findViewById(viewId)

    /**
     * The counter is incremented on each call. The interstitial shows when the returned count
     * exceeds 1, or always in sale mode. For example, a count of 1 shows nothing outside sale
     * mode, and a count of 2 shows it.
     */
    fun showUpdatePrompt() {
        val userInterCount = CounterStore.incrementCounter(StringDecoder.decode(""))
        var shouldForceUpdate = false

        if (userInterCount > 1 || ServerConfigManager.isSaleModeOn()) {
            shouldForceUpdate = true
        }
        if (shouldForceUpdate) {
            val activity = requireActivity()
            // The activity is registered before the throttled interstitial is requested, using the
            // delay from AdUtils2.
            activity.register()
            AdUtils2.showInterstitialThrottled(StringDecoder.decode(""), AdUtils2.getInterShowDelay())
        }
    }


    /**
     * The score row and its divider are visible only when the guide has not been shown and the
     * channel is the special one; otherwise both are hidden.
     */
    fun updateScoreEntryVisibility() {
        if (!ScoreGuideDialog.isGuideShown() && AdUtils2.isSpecialChannel()) {
            requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_score).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.voice_mime_tab_score_line).visibility = View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_score).visibility = View.GONE
            requireView().findViewById<View>(R.id.voice_mime_tab_score_line).visibility = View.GONE

        }
    }

    companion object {
        @JvmField
        var lastLoadTime: Long = 0
        @JvmField
        var lastShowTime: Long = 0

        @JvmField
        var adLoadIntervalMs = 30 * 1000
        @JvmField
        var adMinIntervalMs = 10 * 1000

        /**
         * Static entry point used by the score dialog's dismiss listener to refresh the given
         * fragment's score row.
         */
        @JvmStatic
        fun onScoreDialogDismissed(fragment: MeFragNew) {
            fragment.updateScoreEntryVisibility()

        }
    }
    /**
     * The singleton toggle listener throws NullPointerException when AppInstance is missing.
     * Otherwise it stores the new state through the SDK context and returns true so the change is
     * accepted.
     */
    object ToggleStateListener : ToggleButton.StateChangeListener {
        override fun onStateChanging(checked: Boolean): Boolean {
            val appInstance = AppInstance.getInstance()
            if (appInstance == null) {
                throw NullPointerException()
            } else {
                SpStore.Holder.instance.putBoolean(SdkInitializer.Holder.INSTANCE.context, AppInstance.DEFAULT_TAG, StringDecoder.decode(""), checked)
                return true
            }
        }
    }
}
