/*
 * Lazily created singleton that reads a config string from a BaseAdConfig and records in loaded
 * whether a non-empty value was found. When no config source exists or the value is missing, it
 * only logs, and in the missing-value case also reports through AdReporter; loaded is left as it
 * was.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public final class ConfigLoader extends BaseInitializer {
    @Nullable
    public static volatile ConfigLoader instance;
    public boolean loaded;
    public String config;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock, and the second check stops two threads from both creating one.
     */
    public static final @Nullable ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }

        return instance;
    }

    public void load(@Nullable BaseAdConfig moduleConfig) {
        StringBuilderUtils.warnDecoded("");
        // An explicit config wins; a null argument falls back to the current global config from
        // AdConfigProvider.
        BaseAdConfig retrieveModule = moduleConfig != null ? moduleConfig : AdConfigProvider.getCurrentConfig();

        boolean found;
        if (retrieveModule == null) {
            StringBuilderUtils.errorDecoded("");
            found = false;
        } else {

            String config = retrieveModule.getValue(StringHelper.decode(StringDecoder.decode("")));
            // Stored even when null, so a failed lookup also clears any value kept from an earlier
            // load.
            this.config = config;
            if (config != null) {
                found = true;
            } else {
                StringBuilderUtils.errorDecoded("");
                AdReporter.logEventPair(ModelInfo.CONFIG.mName, StringHelper.decode(StringDecoder.decode("")));
                found = false;
            }
        }

        if (!found) {
            StringBuilderUtils.errorDecoded("");
        } else {

            AdReporter.logEvent(StringHelper.decode(StringDecoder.decode("")));
            Context context = CurrentActivityHolder.getContext();
            if (context != null) {
                context.getApplicationContext();
            }

            String config = this.config;
            Checks.checkNotNullArgument(config, StringHelper.decode(StringDecoder.decode("")));
            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")));
            // A present but empty string sets loaded to false here, whereas the not-found path
            // above never touches loaded.
            if (TextUtils.isEmpty(config)) {
                StringBuilderUtils.errorDecoded("");
                loaded = false;
            } else {
                loaded = true;
                DebugLog.error(StringHelper.decode(StringDecoder.decode("")) + config);

            }

        }
    }

}
