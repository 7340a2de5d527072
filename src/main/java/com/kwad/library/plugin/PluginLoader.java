/*
 * Loads a plugin APK by building a class loader and a Resources object for it once the superclass
 * load step has run. load creates a directory for optimized code next to the APK, and on newer
 * platforms may mark the APK and that directory read-only. It then builds a class loader chained
 * to this class's own loader and fetches Resources that are cached per APK path. Both results sit
 * in public fields read through getters, and they stay null until load finishes without error.
 */
package com.kwad.library.plugin;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.kwad.library.plugin.classloader.HostClassLoader;
import com.kwad.library.plugin.classloader.PluginClassLoader;
import com.kwad.library.plugin.resources.ResourcesLoader;
import com.kwad.library.solder.lib.DexPluginLoader;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.sdk.utils.FileUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.IOException;

public final class PluginLoader extends DexPluginLoader {
	public PluginClassLoader pluginClassLoader;
	public Resources resources;

	public PluginLoader(String pluginId) {
		super(pluginId);
	}

	/**
	 * Below API 26 it tries to make the directory readable and writable; if either still fails,
	 * null goes to the base loader as the optimized directory. The library path comes from the
	 * inherited optDir field, not from opt.
	 */
	private PluginClassLoader createPluginClassLoader(File opt, File apk)
	{
		File file = opt;
		if (Build.VERSION.SDK_INT < 26) {
			if (!file.canRead()) {
				file.setReadable(true);
			}
			if (!file.canWrite()) {
				file.setWritable(true);
			}
			if (!file.canRead() || !file.canWrite()) {
				file = null;
			}
		}
		HostClassLoader hostClassLoader = new HostClassLoader((BaseDexClassLoader) PluginLoader.class.getClassLoader());

		PluginConfig config = this.config;
		return new PluginClassLoader
				(
				hostClassLoader,
				apk.getAbsolutePath(),
				file,
				optDir.getAbsolutePath(),
				config.pluginClassNames,
				config.pluginPackageNames
				);
	}

	/**
	 * Returns the sibling of the APK named by extension.getDirName(), so /a/b/p.apk yields
	 * /a/b/<dirName>. Any IOException reaches load, which reports code 4002.
	 */
	private File createOptimizedDir(File file) throws IOException
	{
		File file3 = new File(file.getParentFile(), extension.getDirName());
		FileUtils.ensureDirectory(file3);
		return file3;
	}

	public final Resources getResources() {
		return resources;
	}

	@Override
	public final void load(Context ctx, String apkPath) throws PluginError.LoadError {
		super.load(ctx, apkPath);
		File apk = new File(apkPath);
		File opt;
		try {
			opt = createOptimizedDir(apk);
		} catch (IOException e) {
			throw new PluginError.LoadError(e, 4002);
		}

		// Mark the plugin files read-only when targeting API 34 or higher
		try {
			// Both the device and the app's target must be 34 or higher, and any failure here is
			// ignored.
			if (Build.VERSION.SDK_INT >= 34) {
				ApplicationInfo applicationInfo = ctx == null ? null : ctx.getApplicationInfo();
				if (applicationInfo != null && applicationInfo.targetSdkVersion >= 34) {
					apk.setReadOnly();
					opt.setReadOnly();
				}
			}
		} catch (Throwable unused2) {
		}

		pluginClassLoader = createPluginClassLoader(opt, apk);

		try {
			// Any Exception, including a NullPointerException from a null ctx, becomes LoadError
			// 4006. A repeated apkPath returns the Resources object cached on the first call.
			resources = ResourcesLoader.getPluginResources(ctx, ctx.getResources(), apkPath);
		} catch (Exception e) {
			Log.getStackTraceString(e);
			throw new PluginError.LoadError(e, 4006);
		}

		new StringBuilder(StringDecoder.decode(""))
				.append(pluginClassLoader)
				.append(StringDecoder.decode(""))
				.append(resources);
	}

	public final PluginClassLoader getPluginClassLoader()
	{
		return pluginClassLoader;
	}
}
