/*
 * Dex class loader for a plugin APK that chooses, per class name, whether to load from the plugin
 * or from the host chain. Names in the configured class list, or under a configured package
 * prefix, go through the standard parent-first loadClass. Any other name is looked up in this
 * loader's own dex before the parent. Native library lookup falls back to the host loader when the
 * plugin has none.
 */
package com.kwad.library.plugin.classloader;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.List;

public final class PluginClassLoader extends BaseDexClassLoader
{
    public final ClassLoader hostClassLoader;
    public final List<String> pluginClassNames;
    public final List<String> pluginPackageNames;

    /**
     * parent serves as both the base parent and hostClassLoader; the loop walks up to the root of
     * its chain only so that class can be logged. A null list turns off its check.
     */
    public PluginClassLoader(ClassLoader parent, String dex, @Nullable File opt, String lib, List<String> list, List<String> list2) {
        super(dex, opt, lib, parent);
        hostClassLoader = parent;
        pluginClassNames = list;
        pluginPackageNames = list2;

        while (parent.getParent() != null) {
            parent = parent.getParent();
        }

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + parent.getClass().getName());
    }

    @Override
    public final String findLibrary(String name) {
        String res = super.findLibrary(name);
        // isEmpty covers both null and empty results; without a BaseDexClassLoader host the
        // plugin's result is returned unchanged.
        if (TextUtils.isEmpty(res) && hostClassLoader instanceof BaseDexClassLoader) {
            StringBuilderUtils.append(new StringBuilder(StringDecoder.decode("")), name, "");
            //查找宿主的Lib路径
            res = ((BaseDexClassLoader) hostClassLoader).findLibrary(name);
        }

        return res;
    }

    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        List<String> classNames = pluginClassNames;
        if (classNames != null && classNames.contains(name)) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode(""));
            return super.loadClass(name, resolve);
        }

        List<String> packageNames = pluginPackageNames;
        if (packageNames != null) {
            for (String s : packageNames) {
                // Each package name with a decoded suffix appended acts as a prefix.
                if (name.startsWith(StringBuilderUtils.newBuilder(s).append(StringDecoder.decode("")).toString())) {
                    return super.loadClass(name, resolve);
                }
            }
        }

        Class<?> clazz = findLoadedClass(name);
        if (clazz != null) {
            return clazz;
        }

        // Child-first order for all other names. If both lookups fail, the parent's exception is
        // thrown with the plugin's exception attached as suppressed.
        try {
            return findClass(name);
        } catch (ClassNotFoundException firstException) {
            try {
                return getParent().loadClass(name);
            } catch (ClassNotFoundException secondException) {
                secondException.addSuppressed(firstException);
                throw secondException;
            }
        }
    }
}
