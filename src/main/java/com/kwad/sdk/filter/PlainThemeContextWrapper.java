/*
 * Wraps any Context, not only theme wrappers, giving it SDK Resources from ResourceManager and its
 * own merged theme. The parent theme comes from the inherited ContextWrapper.getTheme, which
 * delegates to the base context. It is merged with themeResId through ContextUtils.replaceTheme
 * and cached. setTheme records the id and then forwards it, which on a plain ContextWrapper
 * reaches the base context. Component callbacks and services other than the matching inflater name
 * go to the wrapped context.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

/**
 * 包装任意Context，使用SDK的Resources与主题
 */
public final class PlainThemeContextWrapper extends ContextWrapper implements ThemeHost {
  public final Context wrappedContext;

  /**
   * Holds the merge result. getTheme reuses it unless it is null or the same object as the base
   * theme.
   */
  public Resources.Theme cachedTheme;

  // 存储主题值
  public int themeResId = -1;

  /**
   * Cache location for the default inflater service.
   */
  public LayoutInflater mInflater;

  /**
   * The -1 default of themeResId is replaced right away by AppEnv's id for this base.
   */
  public PlainThemeContextWrapper(Context base) {
    super(base);
    wrappedContext = base;
    themeResId = AppEnv.getThemeResId(base);
  }

  @Override
  public final Context getApplicationContext() {
    return ContextUtils.wrapContextIfNeed(wrappedContext.getApplicationContext());
  }

  @Override
  public final Context getBaseContext() {
    return super.getBaseContext();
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
    // The inflater is created once from wrappedContext with this wrapper as owner, then reused.
    if (StringDecoder.decode("").equals(name)) {
      if (mInflater == null) {
        mInflater = AppEnv.createLayoutInflater(wrappedContext, this);
      }
      return mInflater;
    }
    return wrappedContext.getSystemService(name);
  }

  @Override
  public final Resources.Theme getTheme() {
    Resources.Theme superTheme = null;
    try {
      // super.getTheme reads the base context's theme. If it fails, superTheme stays null going
      // into replaceTheme.
      superTheme = super.getTheme();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 缓存为空或与父主题相同时重新合并主题
    if (cachedTheme == null || cachedTheme == superTheme) {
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
  public final void setTheme(int resId) {
    // The stored id is set before forwarding, so the next merge in getTheme uses it.
    themeResId = resId;
    super.setTheme(resId);
  }

  @Override
  public final void unregisterComponentCallbacks(ComponentCallbacks cb) {
    wrappedContext.unregisterComponentCallbacks(cb);
  }
}
