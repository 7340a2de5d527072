/*
 * Sets up process-wide state in two phases: attachBaseContext fills the SdkInitializer singleton,
 * the shared preferences and the global context before any component runs. onCreate then refreshes
 * the RewardManager config, configures and starts the TalkingData SDK, calls initSdks on the same
 * singleton, and sets a boolean field on another singleton by reflection. onCreate reads the
 * application stored in the first phase, so that phase must come first, which the Android
 * lifecycle ensures.
 */
package com.dl.jinglei.loud.speaker

import app.ads.core.AdUtils
import app.ads.core.AppContextHolder
import app.ads.core.AppDebugLog
import app.ads.core.MetaDataReader
import app.ads.core.RewardManager
import app.ads.core.SdkInitializer
import app.ads.core.StringDecoder
import android.app.Application
import android.content.Context
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig

class MainApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        SdkInitializer.InstanceHolder.instance.apply {
            this.application = this@MainApplication
            // The application is stored either way, but channel, prefs, context and the enabled
            // flag are only set when the base context is non-null.
            base?.also {
                this.channel = MetaDataReader.getMetaData()
                AdUtils.prefs = this@MainApplication.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                AppContextHolder.appContext = this@MainApplication
                // This reads through AdUtils.prefs, so it must stay after the prefs assignment
                // above; false is the default when the key is absent.
                SdkInitializer.enabled = AdUtils.getPrefBoolean(StringDecoder.decode(""), false)

            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        RewardManager.refreshConfig(true)
        val app = SdkInitializer.InstanceHolder.instance.application
        val config = TalkingDataSDKConfig()
        // Collection of device IDs, MAC, app list, location and Wi-Fi is switched off on the
        // config before setConfig and initSDK below.
        config.setIMEIAndMEIDEnabled(false)
                .setMACEnabled(false)
                .setAppListEnabled(false)
                .setLocationEnabled(false)
                .setWifiEnabled(false)
        TalkingDataSDK.setConfig(config)
        if (AppDebugLog.isVerbose) {
            TalkingDataSDK.setVerboseLogDisable()
        }
        TalkingDataSDK.initSDK(app, StringDecoder.decode(""), MetaDataReader.getMetaData(), "")
        // This runs after RewardManager.refreshConfig and TalkingData setup, on the singleton
        // filled in attachBaseContext.
        SdkInitializer.InstanceHolder.instance.initSdks()
        // Sets a hidden boolean flag on a singleton through reflection
        try {
            // A missing class, method or field, or a failed invoke, is caught below and only
            // printed, so startup continues.
            val c: Class<*> = Class.forName(StringDecoder.decode(""))
            val method = c.getDeclaredMethod(StringDecoder.decode(""))
            method.isAccessible = true
            // invoke(null) with no arguments treats the method as static; its result is the object
            // whose field is then set.
            val instance = method.invoke(null)
            val fieldObj = c.getDeclaredField(StringDecoder.decode(""))
            fieldObj.isAccessible = true
            fieldObj.setBoolean(instance, true)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
