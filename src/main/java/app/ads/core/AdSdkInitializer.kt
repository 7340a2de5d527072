/*
 * Reads an app id from an ad config and starts TTAdSdk with it, keeping the result in shared
 * fields. Callers get the single instance from getInstance and call init. init uses
 * AdConfigProvider.currentConfig when given null. It stops early when there is no config or the id
 * is null or empty, and otherwise calls startSdk inside a try block. startSdk sets initialized
 * from the asynchronous success callback, so the flag stays false until the SDK reports back.
 */
package app.ads.core

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

 class AdSdkInitializer : BaseInitializer() {

     @JvmField
     var appId: String? = null

     /**
      * Set just before startSdk so the success log can report elapsed milliseconds.
      */
     @JvmField
     var startTime = 0L

     /**
      * Set only by the start success callback; nothing here clears it on failure.
      */
     @JvmField
     var initialized = false

     init {
         // Allocated but never kept
         HashMap<Any?, Any?>()
     }

     fun init(config: BaseAdConfig?) {

         LogHelper.warnDecoded("")

         // A null argument falls back to the provider's current config; if both are null, init
         // ends here.
         val adConfig = config ?: AdConfigProvider.currentConfig

         if (adConfig == null) {
             LogHelper.errorDecoded("")
             LogHelper.errorDecoded("")
             return
         }

         this.appId = adConfig.getValue(
             StringHelper.decode(StringDecoder.decode(""))
         )

         // A null id is reported through AdReporter before returning, so init never reaches
         // startSdk without one.
         val appId = this.appId ?: run {

             LogHelper.errorDecoded("")

             AdReporter.logEventPair(
                 ModelInfo.AD_SDK.mName,
                 StringHelper.decode(StringDecoder.decode(""))
             )

             LogHelper.errorDecoded("")

             return
         }

         // An empty but non-null id also stops here, without a report event.
         if (TextUtils.isEmpty(appId)) {

             LogHelper.errorDecoded("")

             return
         }

         this.appId = appId

         AdReporter.logEvent(
             StringHelper.decode(StringDecoder.decode(""))
         )

         // Exceptions thrown synchronously by startSdk are logged and swallowed; failures reported
         // later arrive in the fail callback instead.
         try {
             startTime = System.currentTimeMillis()

             DebugLog.debug(
                 StringHelper.decode(StringDecoder.decode(""))
             )

             startSdk()

             DebugLog.debug(
                 StringHelper.decode(StringDecoder.decode(""))
             )

         } catch (e: Exception) {

             DebugLog.warn(
                 StringHelper.decode(StringDecoder.decode("")) +
                         e.message
             )

             e.printStackTrace()
         }
     }

     fun startSdk() {
         // If no context is held, the SDK gets a null context and appName is null too.
         val applicationContext = CurrentActivityHolder.getContext()?.applicationContext
         TTAdSdk.init(
             applicationContext,
             TTAdConfig.Builder()
                 .appId(appId)
                 .appName(
                     applicationContext?.let { DensityUtil.getAppName(it) }
                 )
                 .allowShowNotify(true)
                 .useMediation(true)
                 .supportMultiProcess(true)
                 .directDownloadNetworkType(2)
                 .build()
         )

         // These callbacks run after start returns; success logs the duration as now minus
         // startTime.
         TTAdSdk.start(object : TTAdSdk.Callback {

             override fun success() {

                 initialized = true

                 val builder = StringBuilder()
                 LogHelper.appendDecoded("", builder)
                 DebugLog.error(
                     builder
                         .append(appId)
                         .append(
                             StringHelper.decode(
                                 StringDecoder.decode("")
                             )
                         )
                         .append(System.currentTimeMillis() - startTime)
                         .toString()
                 )
             }

             override fun fail(code: Int, msg: String?) {

                 DebugLog.error(
                     StringHelper.decode(
                         StringDecoder.decode("")
                     ) +
                             code +
                             StringHelper.decode(
                                 StringDecoder.decode("")
                             ) +
                             msg
                 )
             }
         })
     }

     companion object {

         @Volatile
         @JvmField
         var instance: AdSdkInitializer? = null

         @JvmStatic
         fun getInstance(): AdSdkInitializer? {
             if (instance == null) {
                 synchronized(AdSdkInitializer::class.java) {
                     if (instance == null) {
                         instance = AdSdkInitializer()
                     }
                 }
             }
             return instance
         }
     }
 }
