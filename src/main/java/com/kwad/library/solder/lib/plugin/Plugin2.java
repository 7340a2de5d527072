/*
 * Base class for a loadable plugin. Subclasses implement load, and callers go through loadPlugin,
 * which sets the loaded flag only after load returns without throwing. The id, version, alias and
 * apk file are set through setters, while getMd5 and getConfigName read from the attached
 * PluginConfig and return null until setConfig is called. The loaded flag is written under the
 * lock array and read with an unlocked fast path once it is true.
 */
package com.kwad.library.solder.lib.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.model.PluginConfig;

import java.io.File;

/**
 * 插件基类
 */
public abstract class Plugin2 {
    public final String name;
    public String alias;
    public File file;
    public String id;
    public String mVersion;
    public PluginConfig config;
    public PluginExtension extension;

    /**
     * The empty byte array serves only as the monitor object for the loaded flag.
     */
    public final byte[] lock = new byte[0];
    public boolean loaded = false;

    public Plugin2(String name) {
        this.name = name;
        // The alias starts equal to name and changes only when setAlias is called.
        this.alias = name;
        // The extension is fetched from SolderManager.getInstance() once at construction, not on
        // each use.
        this.extension = SolderManager.getInstance().getConfig();
    }

    public final Plugin2 setConfig(@NonNull PluginConfig config) {
        this.config = config;
        return this;
    }

    private void markLoaded() {
        // Once set, the flag never goes back to false in this class, so an early return without
        // locking is enough when it is already true.
        if (loaded) {
            return;
        }
        synchronized (lock) {
            loaded = true;
        }
    }

    ////////////////////////////////////////////////// Getter & Setter /////////////////////////////////////////////////

    public final void setVersion(String version) {
        this.mVersion = version;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final String getApkPath() {
        // Returns null until setApkPath has been called.
        return file != null ? file.getAbsolutePath() : null;
    }

    public final void setApkPath(String path) {
        // The path is only wrapped in a File; nothing checks that it exists.
        this.file = new File(path);
    }

    public final String getMd5() {
        return config != null ? config.hash : null;
    }

    public final String getId() {
        return id;
    }

    public final String getVersion() {
        return mVersion;
    }

    /**
     * 具体的插件加载逻辑，由子类实现
     *
     * @throws PluginError.LoadError 加载失败
     */
    public abstract void load(Context context, String pluginLoader) throws PluginError.LoadError;

    ////////////////////////////////////////////////// Getter & Setter | End /////////////////////////////////////////////////

    /**
     * @return true if this plugin has been loaded yet, otherwise false
     */
    public final boolean isLoaded() {
        // Once loaded is true the answer is final; otherwise the flag is read again inside the
        // same lock that markLoaded uses.
        if (loaded) {
            return true;
        }
        synchronized (lock) {
            return loaded;
        }
    }

    public final void loadPlugin(Context context, String loaderName) throws PluginError.LoadError {
        // If load throws PluginError.LoadError, markLoaded is skipped and isLoaded stays false, so
        // a later loadPlugin call runs load again.
        load(context, loaderName);
        markLoaded();
    }

    @Override
    public String toString() {
        return StringBuilderUtils.appendCharPair(new StringBuilder(StringDecoder.decode("")), name, '\'', '}');
    }

    public final String getName() {
        return name;
    }

    public final String getConfigName() {
        return config != null ? config.name : null;
    }
}
