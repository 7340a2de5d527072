/*
 * Wraps a platform ContextThemeWrapper so that resources and assets come from the shared
 * ResourceManager, while the wrapper keeps its own theme id. getTheme merges the parent theme with
 * themeResId through ContextUtils.replaceTheme and caches the result. setTheme stores the new id
 * before forwarding it to the parent. Component callbacks and most system services go straight to
 * the wrapped context. Only the one matching service name returns a LayoutInflater, which is built
 * once and bound to this wrapper.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

/**
 * <p>每个Context保持属于自己的主题，不受到AppContext影响
 * 仅适用于继承自ContextThemeWrapper的Context
 */
public final class AppThemeContextWrapper extends ContextThemeWrapper implements ThemeHost {
  /**
   * 包装的Context
   */
  public final ContextThemeWrapper wrappedContext;

  /**
   * 手动setTheme后保存的主题资源id
   */
  public int themeResId;

  /**
   * Theme 缓存合并结果
   */
  public Resources.Theme cachedTheme;

  public LayoutInflater mInflater;

  public AppThemeContextWrapper(ContextThemeWrapper base) {
    // The parent gets theme id 0. The id used for merging is read separately from AppEnv into
    // themeResId.
    super(base, 0);
    wrappedContext = base;
    themeResId = AppEnv.getThemeResId(base);
  }

  @Override
  public final Context getApplicationContext() {
    // The application context passes through ContextUtils.wrapContextIfNeed, so code that climbs
    // to the app context can stay wrapped.
    return ContextUtils.wrapContextIfNeed(wrappedContext.getApplicationContext());
  }

  @Override
  public final Context getBaseContext() {
    return super.getBaseContext();
  }

  /**
   * Assets are fetched on every call from ResourceManager's current Resources, not from the base
   * context, so they follow whatever merged Resources is installed.
   */
  @Override
  public final AssetManager getAssets() {
    // 使用最新的插件/宿主AssetManager
    return ResourceManager.getInstance().getResources().getAssets();
  }

  @Override
  public final ClassLoader getClassLoader() {
    return ContextUtils.replaceExternalClassLoader(super.getClassLoader());
  }

  @NonNull
  @Override
  public final Context getDelegatedContext() {
    return wrappedContext;
  }

  @Override
  public final Resources getResources() {
    // 使用最新的插件/宿主Resources
    return ResourceManager.getInstance().getResources();
  }

  @Override
  public final Object getSystemService(String name) {
    // The inflater is created lazily and kept in mInflater, so repeated lookups return the same
    // instance. Every other name goes to the wrapped context.
    if (StringDecoder.decode("").equals(name)) {
      if (mInflater == null) {
        mInflater = AppEnv.createLayoutInflater(wrappedContext, this);
      }
      return mInflater;
    } else {
      return wrappedContext.getSystemService(name);
    }
  }

  /**
   * @noinspection ConstantConditions
   */
  @Override
  public final Resources.Theme getTheme() {
    Resources.Theme superTheme = null;
    try {
      // If the parent theme lookup throws, the stack trace is printed and superTheme stays null,
      // and that null is then passed to replaceTheme.
      superTheme = super.getTheme();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 缓存为空或与父主题相同时重新合并主题
    if (cachedTheme == null || cachedTheme == superTheme) {
      // A new merge runs only when nothing is cached or when the cache is the very object the
      // parent returned. Any other cached object is returned unchanged.
      cachedTheme = ContextUtils
          .replaceTheme(superTheme, cachedTheme, themeResId);
    }
    return cachedTheme;
  }

  @Override
  public final void registerComponentCallbacks(ComponentCallbacks cb) {
    wrappedContext.registerComponentCallbacks(cb);
  }

  @Override
  public final void setTheme(int resid) {
    // The id is stored before super.setTheme, so any merge that runs during or after the parent
    // call uses the new id.
    themeResId = resid;
    super.setTheme(resid);
  }

  @Override
  public final void unregisterComponentCallbacks(ComponentCallbacks cb) {
    wrappedContext.unregisterComponentCallbacks(cb);
  }
}
