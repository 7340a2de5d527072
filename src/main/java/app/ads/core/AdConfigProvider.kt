/*
 * Holds the current ad configuration and keeps it refreshed through CacheManager. init registers a
 * cache entry under cacheKey, or reuses one already there, and starts it. The entry fetches from
 * the base URL with ConfigFetcher, parses through loader and reports to updateListener. Both the
 * bundled asset and downloaded bytes pass through parseConfig, which decodes, validates and stores
 * the result, then triggers ad preloading. init must run before the loader or fetcher are used,
 * because context and config are lateinit.
 */
package app.ads.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import ddw.paz.log.LocalLogTag
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

@LocalLogTag("AdConfigManager")
@SuppressLint("StaticFieldLeak")
object AdConfigProvider {

    /**
     * Shared by init, which registers the entry under this key, and by currentConfig, which looks
     * the entry up with it.
     */
    private val cacheKey = StringHelper.decode(StringDecoder.decode(""))

    private lateinit var context: Context
    private lateinit var config: SdkRequestConfig

    /**
     * Set only by parseConfig after a successful, valid parse, and preferred over the cached value
     * by currentConfig.
     */
    private var latestConfig: AdConfig? = null

    /**
     * Returns latestConfig if set, otherwise the value held by the registered cache loader, and
     * null when no entry exists under cacheKey.
     */
    @JvmStatic val currentConfig: AdConfig?
        get() {
            if (latestConfig != null) {
                return latestConfig
            }

            val loader =
                CacheManager.getInstance().getLoader<AdConfig>(cacheKey)
            if (loader != null) {
                return loader.get()
            }

            return null
        }

    /**
     * Callers must pass non-null bytes, since the !! below throws on null; both callers catch that
     * exception and return null.
     */
    private fun parseConfig(bytes: ByteArray?): AdConfig? {
        var value: String =
            String(bytes!!, Charsets.UTF_8)
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + value)
        if (!TextUtils.isEmpty(value)) {
            // Text with the marker prefix is treated as an encoded payload: a segment is removed,
            // the rest is hex-decoded, gunzipped, read as UTF-8 and URL-decoded. Any failure gives
            // an empty string, so the method returns null at the emptiness check.
            value = if (value.startsWith(StringHelper.decode(StringDecoder.decode("")))) {
                val urlValue: String? = try {
                    if (TextUtils.isEmpty(value)) value else URLDecoder.decode(
                        String(
                            Codec.gunzip(
                                Codec.hexToBytes(Codec.removeSegment(value))
                            )!!, Charsets.UTF_8
                        )
                    )
                } catch (e: Exception) {
                    null
                }
                urlValue ?: ""
            } else {
                value
            }
        }

        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + value)
        if (TextUtils.isEmpty(value)) return null
        val config: AdConfig = try {
            // Registering AdConfigCreator makes Gson build each AdConfig through its no-argument
            // constructor, so defaults set there hold for fields the JSON leaves out.
            val gson =
                GsonBuilder().registerTypeAdapter(AdConfig::class.java, AdConfigCreator())
                    .create()
            val parsed: AdConfig = gson.fromJson(value, AdConfig::class.java)
            // An invalid config returns null and leaves latestConfig and preloading untouched.
            if (!parsed.isValid()) {
                DebugLog.debug(StringHelper.decode(StringDecoder.decode("")))
                return null
            }
            parsed
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")))
            return null
        }

        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + config)
        // These side effects happen only after a valid parse.
        latestConfig = config
        AdCounter.preloadAd(config, StringHelper.decode(StringDecoder.decode("")))

        return config
    }

    @JvmStatic
    fun init(context: Context, config: SdkRequestConfig) {
        this.context = context
        this.config = config
        val options = CacheManager.CacheOptions<AdConfig>()
        // 1800000 ms is 30 minutes, used for both expiry and refresh interval.
        options.expireTime = 1800000L
        options.updateInterval = 1800000L
        options.url = config.baseUrl
        options.context = context.applicationContext
        options.fetcher = ConfigFetcher()
        // loader and updateListener are declared below, but they are initialized with the object,
        // before init can be called.
        options.loader = loader
        options.listener = updateListener
        val manager = CacheManager.getInstance()
        val key = cacheKey
        // Reuses the entry already registered under the key, otherwise registers a new one
        val entry = synchronized(manager) {
            var found: CacheEntryImpl<AdConfig>? = null
            // An entry is made only when the key is non-empty and context, loader and a non-empty
            // URL are set. Otherwise found stays null and the entry!! below throws.
            if (!key.isEmpty() && options.context != null && options.loader != null && options.url != null && !options.url.isEmpty()) {
                // An existing entry is returned as is, so a repeated init does not apply the new
                // options to it.
                if (manager.loaders.containsKey(key)) {
                    found = manager.loaders[key] as CacheEntryImpl<AdConfig>?
                } else {
                    val created = CacheEntryImpl<AdConfig>(key, manager.executor, options)
                    found = created
                    manager.loaders[key] = created
                }
            }
            found
        }
        entry!!.start()
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")))
    }

    private val loader = object : ResourceLoader<AdConfig>() {
        override fun load(): AdConfig? {
            StringBuilderUtils.warnDecoded("")
            // With no asset name there is no bundled fallback, and the load yields null.
            if (config.assetFileName == null) return null
            var parsed: AdConfig? = null
            try {
                var bytes: ByteArray?
                try {
                    val inputStream = context.assets.open(config.assetFileName!!)
                    val bao = ByteArrayOutputStream()
                    val buffer = ByteArray(1024 * 4)
                    var length: Int
                    // Copies the asset in 4 KB chunks until read returns -1.
                    while (inputStream.read(buffer, 0, buffer.size).also { length = it } >= 0) {
                        bao.write(buffer, 0, length)
                    }
                    bao.flush()
                    inputStream.close()
                    bytes = bao.toByteArray()
                } catch (e: IOException) {
                    e.printStackTrace()
                    bytes = null
                }
                parsed = parseConfig(bytes)
                DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + parsed)
                return parsed
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + e.message)
            }
            return parsed
        }


        // Parses bytes handed in by the cache entry, turning any exception into null.
        override fun load(bytes: ByteArray): AdConfig? {
            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")))
            return try {
                parseConfig(bytes)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Supplies Gson with a fresh AdConfig() for each deserialization.
     */
    class AdConfigCreator : InstanceCreator<AdConfig> {
        override fun createInstance(type: Type): AdConfig {
            return AdConfig()
        }
    }

    /**
     * 配置更新监听，缓存更新回调
     */
    val updateListener = object : CacheManager.CacheCallback {
        // A nonzero state only resets the reporter. State 0 also preloads ads from the current
        // config, then syncs the entry's refresh interval with the config.
        override fun onResult(state: Int, message: String?) {
            val config = currentConfig
            if (state != 0) {
                StringHelper.decode(StringDecoder.decode(""))
                AdReporter.reset()
                return
            }
            AdCounter.preloadAd(currentConfig, StringHelper.decode(StringDecoder.decode("")))
            StringHelper.decode(StringDecoder.decode(""))
            AdReporter.reset()

            val loader = CacheManager.getInstance().getLoader<AdConfig>(
                StringHelper.decode(StringDecoder.decode(""))
            )
            if (loader != null && loader.get() != null) {
                val options = loader.getCallback()
                // mUpdateInterval is converted to milliseconds by multiplying by 1000, so 600
                // gives 600000. The callback options are rewritten only when the value differs.
                if (options.updateInterval == loader.get()!!.mUpdateInterval * 1000) {
                    return
                }
                val newOptions = loader.getCallback()
                newOptions.updateInterval = loader.get()!!.mUpdateInterval * 1000
                loader.setCallback(newOptions)
            }
        }
    }

    class ConfigFetcher : ByteFetcher() {

        // Builds the request from the configured base URL plus app and device parameters
        override fun download(url: String): ByteArray? {
            val builder = StringBuilder()
            builder.append(config.baseUrl)
            builder.append(StringHelper.decode(StringDecoder.decode(if (TextUtils.isEmpty(config.variant)) "" else "")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            StringBuilderUtils.appendTextDecodedVoid(builder, config.queryValue, "")
            // Stays -1 when the package lookup fails.
            var vc = -1
            try {
                vc = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: Exception) {
            }
            builder.append(vc)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(context.packageName)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(Build.VERSION.SDK_INT)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            var firstLaunch = 0
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // 1 when the install time equals the last update time, meaning the app has not
                // been updated since it was installed.
                if (packageInfo != null && packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    firstLaunch = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            builder.append(firstLaunch)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            var installTime: Long = 0
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                if (packageInfo != null) {
                    installTime = packageInfo.firstInstallTime
                }
            } catch (e: Exception) {
            }
            // Sent in seconds: 5000 ms becomes 5. It stays 0 when the lookup fails.
            builder.append(installTime / 1000)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(66)
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            builder.append(StringHelper.decode(StringDecoder.decode("")))
            // Each extra value is appended with its separator only when it is non-empty.
            if (!TextUtils.isEmpty(config.extraQuery)) {
                StringBuilderUtils.appendDecoded("", builder)
                builder.append(config.extraQuery)
            }
            if (!TextUtils.isEmpty(config.extraParam)) {
                StringBuilderUtils.appendDecoded("", builder)
                builder.append(config.extraParam)
            }

            // Appends the version of the current config when one exists, so the server can see
            // which config the client already holds.
            val current = currentConfig
            val newUrl = builder.append(StringHelper.decode(StringDecoder.decode("")))
                .append(if (current != null) current.version else StringHelper.decode(StringDecoder.decode("")))
                .toString()
            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + newUrl)
            return super.download(newUrl)
        }
    }
}
