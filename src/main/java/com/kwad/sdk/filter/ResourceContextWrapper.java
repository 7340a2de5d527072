/*
 * Serves as the base context whose resources, assets and class loader all come from a
 * ResourceManager passed in. They are read on each call, so later changes in that manager are
 * seen. The theme id is taken from AppEnv at construction. getApplicationContext wraps the base's
 * application context and caches the result only when it was an Application. The cast there
 * requires wrapContextIfNeed to return an ApplicationWrapper for such an input. Component
 * callbacks and services other than the inflater name go to the base context.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

public final class ResourceContextWrapper extends ContextThemeWrapper {

  public final Context baseContext;

  /**
   * Holds the cached result of getApplicationContext. It stays null until an Application or an
   * existing ApplicationWrapper has been seen.
   */
  public ApplicationWrapper applicationWrapper;

  public final ResourceManager resourceManager;

  public LayoutInflater mInflater;

  public ResourceContextWrapper(Context context,
                         ResourceManager manager) {
    super(context, AppEnv.getThemeResId(context));
    baseContext = context;
    resourceManager = manager;
  }

  @Override
  public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  public final Context createConfigurationContext(Configuration overrideConfiguration) {
    Context context = super.createConfigurationContext(overrideConfiguration);
    // Configuration contexts are wrapped as well, so they keep SDK resources.
    return ContextUtils.wrapContextIfNeed(context);
  }

  @Override
  public final Context getApplicationContext() {
    // Once cached, the wrapper is returned without asking the base context again.
    if (applicationWrapper != null) {
      return applicationWrapper;
    }
    Context context = baseContext.getApplicationContext();
    // An existing ApplicationWrapper is cached as is. Anything else is wrapped, and the wrapped
    // value is cached only if the original was an Application. Otherwise it is returned uncached
    // and wrapped again on the next call.
    if (!(context instanceof ApplicationWrapper)) {
      // 仅当应用Context为Application时缓存包装结果
      boolean application = context instanceof Application;
      context = ContextUtils.wrapContextIfNeed(context);
      if (!application) {
        return context;
      }
    }
    applicationWrapper = (ApplicationWrapper) context;
    return applicationWrapper;
  }

  @Override
  public final ApplicationInfo getApplicationInfo() {
    return super.getApplicationInfo();
  }

  @Override
  public final AssetManager getAssets() {
    // 需要getResources().getAssets()，使得AssetManager动态跟随Resources动态变更
    return resourceManager.getResources().getAssets();
  }

  @Override
  public final Context getBaseContext() {
    return super.getBaseContext();
  }

  @Override
  public final ClassLoader getClassLoader() {
    // This is null until ResourceManager.init has loaded host resources successfully.
    return resourceManager.getClassLoader();
  }

  @Override
  public final Resources getResources() {
    return resourceManager.getResources();
  }

  @Override
  public final Object getSystemService(String name) {
    if (StringDecoder.decode("").equals(name)) {
      if (mInflater == null) {
        // The inflater is built from baseContext with this wrapper as owner, and cached for later
        // lookups.
        mInflater = AppEnv.createLayoutInflater(baseContext, this);
      }
      return mInflater;
    } else {
      return baseContext.getSystemService(name);
    }
  }

  @Override
  public final Resources.Theme getTheme() {
    return super.getTheme();
  }

  @Override
  public final void registerComponentCallbacks(ComponentCallbacks cb) {
    baseContext.registerComponentCallbacks(cb);
  }

  @Override
  public final void setTheme(int resid) {
    super.setTheme(resid);
  }

  @Override
  public final void startActivity(Intent intent) {
    super.startActivity(intent);
  }

  @Override
  public final void unregisterComponentCallbacks(ComponentCallbacks cb) {
    baseContext.unregisterComponentCallbacks(cb);
  }
}
