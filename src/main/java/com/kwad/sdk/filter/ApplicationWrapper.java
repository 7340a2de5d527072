/*
 * Presents the host Application to SDK code, while resources, assets, class loader and application
 * context come from a ResourceContextWrapper. The constructor writes the wrapper into a field of
 * this object by reflection. If that throws, it installs the wrapper with attachBaseContext
 * instead, so inherited ContextWrapper methods not overridden here resolve against it. Activity
 * starts, services, broadcasts, lifecycle callbacks and setTheme are forwarded to the real
 * Application instead. getDelegatedContext exposes that real Application.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.kwad.sdk.utils.ReflectUtils;

/**
 * 包装SDKHost的Application，资源与ClassLoader取自ResourceContextWrapper
 */
public final class ApplicationWrapper extends Application implements ThemeHost {
  /**
   * SDKHost真正的 Application
   */
  public final Application baseApplication;

  /**
   * Source of resources, assets, class loader and application context for this object.
   */
  public final ResourceContextWrapper contextWrapper;

  public ApplicationWrapper(Application base,
                     ResourceContextWrapper context) {
    baseApplication = base;
    contextWrapper = context;
    try {
      // The reflective write is tried first. attachBaseContext runs only when it throws, and any
      // exception from that fallback leaves the constructor.
      ReflectUtils.setField(this, StringDecoder.decode(""), context);
    } catch (Throwable t) {
      attachBaseContext(context);
    }
  }

  @Override
  public final boolean bindService(Intent service, ServiceConnection conn, int flags) {
    // Binding, service starts and stops, broadcasts and activity starts go to the real
    // Application, not to the base context set in the constructor.
    return baseApplication.bindService(service, conn, flags);
  }

  @Override
  public final Context getApplicationContext() {
    // The answer comes from ResourceContextWrapper, which may return an ApplicationWrapper it has
    // cached rather than the bare host Application.
    return contextWrapper.getApplicationContext();
  }

  @Override
  public final AssetManager getAssets() {
    return contextWrapper.getAssets();
  }

  @Override
  public final ClassLoader getClassLoader() {
    return contextWrapper.getClassLoader();
  }

  @NonNull
  @Override
  public final Context getDelegatedContext() {
    return baseApplication;
  }

  @Override
  public final Resources getResources() {
    return contextWrapper.getResources();
  }

  @Override
  public final void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
    baseApplication.registerActivityLifecycleCallbacks(callback);
  }

  @Override
  public final void sendBroadcast(Intent intent) {
    baseApplication.sendBroadcast(intent);
  }

  @Override
  public final void setTheme(int resid) {
    // The theme change goes to the real Application; neither this object nor contextWrapper
    // records it.
    baseApplication.setTheme(resid);
  }

  @Override
  public final void startActivities(Intent[] intents) {
    baseApplication.startActivities(intents);
  }

  @Override
  public final void startActivities(Intent[] intents, @Nullable Bundle options) {
    baseApplication.startActivities(intents, options);
  }

  @Override
  public final void startActivity(Intent intent) {
    baseApplication.startActivity(intent);
  }

  @Override
  public final void startActivity(Intent intent, @Nullable Bundle options) {
    baseApplication.startActivity(intent, options);
  }

  @Nullable
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public final ComponentName startForegroundService(Intent service) {
    // RequiresApi O matches the API level of the platform method being forwarded.
    return baseApplication.startForegroundService(service);
  }

  @Nullable
  @Override
  public final ComponentName startService(Intent service) {
    return baseApplication.startService(service);
  }

  @Override
  public final boolean stopService(Intent name) {
    return baseApplication.stopService(name);
  }

  @Override
  public final void unbindService(ServiceConnection conn) {
    baseApplication.unbindService(conn);
  }

  @Override
  public final void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
    baseApplication.unregisterActivityLifecycleCallbacks(callback);
  }
}
