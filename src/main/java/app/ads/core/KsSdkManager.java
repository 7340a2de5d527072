/*
 * Lazily creates one shared instance that reads an app key from an ad config and starts KsAdSDK
 * with it, logging and reporting when the config or the key is missing. isInitialized asks the SDK
 * whether that start has happened.
 */
package app.ads.core;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.jetbrains.annotations.Nullable;

public final class KsSdkManager extends BaseInitializer {
    @Nullable
    public static volatile KsSdkManager instance;
    public String appKey;

    @Nullable
    public static final KsSdkManager getInstance() {
        // Double-checked locking: the volatile field makes a thread that skips the lock see a
        // fully constructed instance, and the lock keeps two threads from each creating one.
        if (instance == null) {
            synchronized (KsSdkManager.class) {
                if (instance == null) {
                    instance = new KsSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(@Nullable BaseAdConfig config) {
        LogHelper.warnDecoded("");
        if (config == null) {
            // A null argument falls back to the current global config; if that is null too, appKey
            // keeps whatever an earlier call stored.
            config = AdConfigProvider.getCurrentConfig();
        }

        boolean ready;
        if (config == null) {
            LogHelper.errorDecoded("");
            ready = false;
        } else {
            this.appKey = config.getString(StringCodec.decode(StringDecoder.decode("")));
            if (this.appKey == null) {
                LogHelper.errorDecoded("");
                // A config without the key reports an event and skips the SDK start entirely.
                AdReporter.logEventPair(AdTypeInfo.KS.mName, StringCodec.decode(StringDecoder.decode("")));
                ready = false;
            } else {
                ready = true;
            }
        }

        if (!ready) {
            LogHelper.errorDecoded("");
        } else {
            String key = this.appKey;
            AdReporter.logEvent(StringCodec.decode(StringDecoder.decode("")));

            try {
                AdLogger.error(StringCodec.decode(StringDecoder.decode("")) + key);
                // Any exception from the SDK start is logged and swallowed, so a failed start does
                // not propagate, and callers can only learn of it through isInitialized.
                KsAdSDK.init(CurrentActivityHolder.getContext(), new SdkConfig.Builder().appId(key).build());
            } catch (Exception e) {
                AdLogger.warn(StringCodec.decode(StringDecoder.decode("")) + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    public boolean isInitialized() {
        boolean initialized = false;

        try {
            // An exception from this query is swallowed and reported as not initialized.
            initialized = KsAdSDK.haseInit();
        } catch (Exception e) {
        }

        return initialized;
    }
}
