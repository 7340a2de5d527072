/*
 * Builds Resources for a plugin APK. getPluginResources caches one object per APK path under a
 * single lock. On a miss it calls createPluginResources, which makes a fresh AssetManager by
 * reflection, adds the APK and the host's shared library paths, then picks a construction strategy
 * from the runtime class name of the host Resources. Each strategy tries a reflective constructor
 * of a named class. If that fails it builds with the host Resources' own class, and finally falls
 * back to a plain Resources made from the host's metrics and configuration.
 */
package com.kwad.library.plugin.resources;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.PluginLog;
import com.kwad.sdk.utils.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ResourcesLoader
{
    /**
     * Guards resourcesCache, a plain HashMap, so every read and write must happen inside
     * synchronized(cacheLock). Nothing here removes entries, so a cached plugin Resources lives as
     * long as the map.
     */
    public static final Object cacheLock = new Object();
    public static Map<String, Resources> resourcesCache = new HashMap();

    /**
     * Example: the first call for /x/p.apk creates and stores a Resources; a later call with that
     * path returns the same object and ignores its own context and resources arguments. Creation
     * runs while holding the lock, so callers for other paths wait. A null result throws a
     * RuntimeException and is not cached, so the next call tries again.
     */
    @NonNull
    public static Resources getPluginResources(Context context, Resources resources, String apkPath) throws
            IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Resources cachedResources;
        synchronized (cacheLock) {
            cachedResources = resourcesCache.get(apkPath);
            if (cachedResources == null) {

                Resources newResources = createPluginResources(context, resources, apkPath);
                if (newResources == null) {
                    throw new RuntimeException(StringDecoder.decode("") + apkPath);
                }

                cachedResources = newResources;
                resourcesCache.put(apkPath, cachedResources);
            }
        }

        return cachedResources;
    }

    /**
     * Tries one reflective method and, on any Throwable, a second; exceptions from the second
     * attempt reach the caller.
     */
    public static void addAssetPath(AssetManager asset, String path) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        try {
            ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);
        } catch (Throwable t) {
            ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);
        }
    }

    /**
     * Picks the reflective method by whether the API level is at least 24 (N), and on any failure
     * retries with a third. It returns 0 whatever the invoked method returned.
     */
    public static int addAssetPathCompat(AssetManager asset, String path) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException
    {
        try {
            boolean isAndroidNAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            if (isAndroidNAbove) {
                ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);
            } else {
                ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);
            }
        } catch (Throwable ignored) {
            ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);
        }

        return 0;
    }

    public static Resources createPluginResources
            (
                    Context context,
                    Resources hostResources,
                    String path
            ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The AssetManager is created through its no-argument constructor by reflection.
        AssetManager asset = (AssetManager) ReflectUtils.newInstance(AssetManager.class);

        // The APK path is added without a try block, so a failure here ends the whole creation,
        // unlike the shared-library steps below.
        ReflectUtils.invokeMethod(asset, StringDecoder.decode(""), path);

        ApplicationInfo info = context.getApplicationInfo();

        try {
            // Reads an ApplicationInfo field by reflection and adds only its String elements.
            // Because the try surrounds the loop, one failure skips the remaining elements and is
            // only printed.
            Object sharedLibraries = ReflectUtils.getField(info, StringDecoder.decode(""));
            if (sharedLibraries != null && sharedLibraries.getClass().isArray()) {
                Object[] libraries = (Object[]) sharedLibraries;
                if (libraries.length > 0) {
                    for (Object library : libraries) {
                        if (library instanceof String) {
                            addAssetPath(asset, (String) library);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            // Only entries ending with the decoded suffix are added, through addAssetPathCompat. A
            // failure stops the rest of the loop, since the try sits outside it.
            if (info.sharedLibraryFiles != null && info.sharedLibraryFiles.length > 0) {
                String[] sharedLibraryFiles = info.sharedLibraryFiles;
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0, count = sharedLibraryFiles.length; i < count; i++) {
                    String file = sharedLibraryFiles[i];
                    if (file != null && file.endsWith(StringDecoder.decode(""))) {
                        addAssetPathCompat(asset, file);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Metrics and configuration come from the hostResources argument, while createResources
        // inspects context.getResources(), and the two may differ.
        DisplayMetrics displayMetrics = hostResources.getDisplayMetrics();
        Configuration configuration = hostResources.getConfiguration();

        return createResources(context, asset, displayMetrics, configuration);
    }

    /**
     * Checks run in order and the first match wins; each compares the exact runtime class name, so
     * subclasses do not match. The last check is true for any name other than its decoded one, so
     * the plain-Resources branch runs only for that exact name. metrics and config are used only
     * in that branch, since the strategies take both from the host Resources.
     */
    public static Resources createResources(Context context, AssetManager assets, DisplayMetrics metrics,
                                            Configuration config)
    {
        Resources hostResources = context.getResources();
        if (isResourcesTypeA(hostResources)) {
            return SafeResourcesCreator.createNewResourcesAlias(hostResources, assets);
        } else if (isResourcesTypeB(hostResources)) {
            return ReflectResourcesCreator.createReflectResourcesAlias(hostResources, assets);
        } else if (isResourcesTypeE(hostResources)) {
            return MethodResourcesCreator.createMethodResourcesAlias(hostResources, assets);
        } else if (isResourcesTypeC(hostResources)) {
            return ContextResourcesCreator.createContextResourcesAlias(context, hostResources, assets);
        } else if (isResourcesTypeD(hostResources)) {
            return FieldResourcesCreator.createResourcesAlias(hostResources, assets);
        } else if (isCustomResourcesType(hostResources)) {
            return ConstructorResourcesCreator.createResourcesFromCopy(hostResources, assets);
        } else {
            return new Resources(assets, metrics, config);
        }
    }

    public static final class FieldResourcesCreator {
        public static Resources createResourcesAlias(Resources hostResources, AssetManager assets) {
            return createResourcesWithFallback(hostResources, assets);
        }

        /**
         * Fallback in three tiers: a named-class constructor, then the host class's constructor,
         * then a plain Resources. Each failure is printed before the next tier.
         */
        public static Resources createResourcesWithFallback(Resources resources, AssetManager assets) {
            try {
                return createResourcesByField(resources, assets);
            } catch (Exception firstException) {
                firstException.printStackTrace();

                try {
                    return ConstructorResourcesCreator.createResourcesFromCopy(resources, assets);
                } catch (Exception secondException) {
                    secondException.printStackTrace();
                    return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        /**
         * Invokes the named class's constructor with (AssetManager, DisplayMetrics,
         * Configuration); a null result counts as failure so the caller falls back.
         */
        public static Resources createResourcesByField(Resources resources, AssetManager assets) {
            Resources result = (Resources) ReflectUtils.newInstanceByClassName(StringDecoder.decode(""), assets,
                    resources.getDisplayMetrics(), resources.getConfiguration());

            if (result == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            return result;
        }
    }

    /**
     * True only when the host Resources' runtime class name equals the decoded name exactly.
     */
    public static boolean isResourcesTypeA(Resources resources) {
        return StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static boolean isResourcesTypeB(Resources resources) {
        return StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static boolean isResourcesTypeE(Resources resources) {
        return StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static boolean isResourcesTypeC(Resources resources) {
        return StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static boolean isResourcesTypeD(Resources resources) {
        return StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static boolean isCustomResourcesType(Resources resources) {
        return !StringDecoder.decode("").equals(resources.getClass().getName());
    }

    public static final class MethodResourcesCreator {
        public static Resources createMethodResourcesAlias(Resources hostResources, AssetManager assets) {
            return createMethodResourcesWithFallback(hostResources, assets);
        }

        /**
         * Same three-tier fallback as the field strategy, differing only in the class name tried
         * first.
         */
        public static Resources createMethodResourcesWithFallback(Resources resources, AssetManager assets) {
            try {
                return createMethodResources(resources, assets);
            } catch (Exception firstException) {
                firstException.printStackTrace();

                try {
                    return ConstructorResourcesCreator.createResourcesFromCopy(resources, assets);
                } catch (Exception secondException) {
                    secondException.printStackTrace();
                    return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createMethodResources(Resources resources, AssetManager assets) {
            Resources result = (Resources) ReflectUtils.newInstanceByClassName(StringDecoder.decode(""), assets,
                    resources.getDisplayMetrics(), resources.getConfiguration());

            if (result == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            return result;
        }
    }

    public static final class ReflectResourcesCreator {
        public static Resources createReflectResourcesAlias(Resources hostResources, AssetManager assets) {
            return createReflectResourcesWithFallback(hostResources, assets);
        }

        public static Resources createReflectResourcesWithFallback(Resources resources, AssetManager assets) {
            try {
                return createReflectResources(resources, assets);
            } catch (Exception firstException) {
                firstException.printStackTrace();

                try {
                    return ConstructorResourcesCreator.createResourcesFromCopy(resources, assets);
                } catch (Exception secondException) {
                    secondException.printStackTrace();
                    return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        /**
         * A null instance becomes a RuntimeException so the caller falls back.
         */
        public static Resources createReflectResources(Resources resources, AssetManager assets) {
            Resources result = (Resources) ReflectUtils.newInstanceByClassName(StringDecoder.decode(""),
                    assets, resources.getDisplayMetrics(), resources.getConfiguration());

            if (result == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            return result;
        }
    }

    public static final class SafeResourcesCreator {
        public static Resources createNewResourcesAlias(Resources hostResources, AssetManager assets) {
            return createSafeResources(hostResources, assets);
        }

        /**
         * Same three tiers, but neither failure is printed, so a fallback leaves no trace.
         */
        public static Resources createSafeResources(Resources resources, AssetManager assets) {
            try {
                return createNewResources(resources, assets);
            } catch (Exception firstException) {
                try {
                    return ConstructorResourcesCreator.createResourcesFromCopy(resources, assets);
                } catch (Exception secondException) {
                    return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createNewResources(Resources resources, AssetManager assets) {
            Resources result = (Resources) ReflectUtils.newInstanceByClassName(StringDecoder.decode(""),
                    assets, resources.getDisplayMetrics(), resources.getConfiguration());

            if (result == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            return result;
        }
    }

    public static final class ContextResourcesCreator {
        /**
         * After construction it calls a reflective method with the host package name, then copies
         * a value read from the host Resources into a field of the new object. Each of these steps
         * logs its failure and continues, so a partly set-up Resources can still be returned. Only
         * a failed construction triggers the caller's fallback.
         */
        public static Resources createContextResources(Context context, Resources hostResources, AssetManager assets) {
            Resources pluginRes = (Resources) ReflectUtils.newInstanceByClassName(StringDecoder.decode(""), assets,
                    hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            if (pluginRes == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            try {
                ReflectUtils.invokeMethod(pluginRes, StringDecoder.decode(""), context.getPackageName());
            } catch (Exception e) {
                PluginLog.logError(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }

            try {
                Object result = ReflectUtils.invokeMethod(hostResources, StringDecoder.decode(""));
                ReflectUtils.setField(pluginRes, StringDecoder.decode(""), result);
            } catch (Exception e) {
                PluginLog.logError(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }

            return pluginRes;
        }

        public static Resources createContextResourcesAlias(Context context, Resources hostResources, AssetManager assets) {
            return createContextResourcesWithFallback(context, hostResources, assets);
        }

        /**
         * Three tiers as in the other strategies, with both failures printed.
         */
        public static Resources createContextResourcesWithFallback(Context context, Resources resources, AssetManager assets) {
            try {
                return createContextResources(context, resources, assets);
            } catch (Exception firstException) {
                firstException.printStackTrace();

                try {
                    return ConstructorResourcesCreator.createResourcesFromCopy(resources, assets);
                } catch (Exception secondException) {
                    secondException.printStackTrace();
                    return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }
    }

    public static final class ConstructorResourcesCreator {
        public static Resources createResourcesFromCopy(Resources hostResources, AssetManager assets) {
            return createResourcesByConstructor(hostResources, assets);
        }

        /**
         * Calls the host's own runtime class constructor with (AssetManager, DisplayMetrics,
         * Configuration). Any Exception, including the one thrown for a null result, gives a plain
         * Resources, so callers' second catch only sees errors from that plain constructor.
         */
        public static Resources createResourcesByConstructor(Resources resources, AssetManager assets) {
            try {
                Resources result = (Resources) ReflectUtils.newInstanceWithArgs(resources.getClass(),
                        assets, resources.getDisplayMetrics(), resources.getConfiguration());

                if (result == null) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }

                return result;
            } catch (Exception firstException) {
                return new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        }
    }
}
