/*
 * Holds one process-wide Resources that merges the SDK's plugin resources with the host app's
 * resources. init runs once. When the SDK is ready and resource hooking is enabled,
 * loadHostResources loads a class by reflection and calls a static method on it. It walks that
 * instance's fields to the first object holding a Resources field, swaps that field for a
 * MergedResources, and records the plugin, host and merged Resources. On success, init also stores
 * this class's loader as the SDK class loader and passes the class-loader hook flag to
 * ContextUtils. Wrappers read getResources and getClassLoader on every call, so both stay null
 * until this succeeds.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.core.IKsAdSDK;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ExceptionCollector;
import com.kwad.sdk.service.api.HookConfigService;
import com.kwad.sdk.service.api.SdkStateService;
import com.kwad.sdk.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Host Resources管理类
 */
public class ResourceManager {
  public Resources hostResources;
  public Resources pluginResources;

  public MergedResources mergedResources;

  // 是否成功加载了宿主的Resources
  public boolean hostLoaded;

  /**
   * SDK自身的ClassLoader
   */
  public ClassLoader sdkClassLoader;

  /**
   * Set after the first init run whatever the outcome, so later calls do nothing.
   */
  public final AtomicBoolean initialized = new AtomicBoolean(false);

  public ResourceManager() {
  }

  public static ResourceManager getInstance() {
    return SingletonHolder.get();
  }

  private boolean loadHostResources() {
    try {
      // The host Resources are taken from this context once it passes AppEnv.isValidContext.
      final Context rawContext = ServiceProvider.getContext();

      if (!AppEnv.isValidContext(rawContext)) {
        ServiceProvider.get(ExceptionCollector.class).gatherException(
            new IllegalArgumentException(StringDecoder.decode("")));
        return false;
      }

      // The class is loaded without initialization through this class's loader. A static no-arg
      // method on it is then invoked to get the instance whose fields are scanned.
      Class<?> targetClass = Class.forName(
          StringDecoder.decode(""),
          false,
          getClass().getClassLoader()
      );
      Object targetInstance = targetClass.getDeclaredMethod(StringDecoder.decode("")).invoke(null);

      // Fields typed IKsAdSDK, Context or AtomicBoolean are skipped, and null values are ignored.
      for (Field field : targetClass.getDeclaredFields()) {
        // 跳过 IKsAdSDK、Context 与 AtomicBoolean 类型的字段
        if (field.getType() == IKsAdSDK.class
            || field.getType() == Context.class
            || field.getType() == AtomicBoolean.class) {
          continue;
        }

        Object impl = ReflectUtils.getFieldValue(field, targetInstance);
        if (impl == null) {
          continue;
        }

        // Only fields declared directly on the value's class are searched, not inherited ones.
        for (Field resField : impl.getClass().getDeclaredFields()) {
          if (resField.getType() == Resources.class) {
            // mark private field as accessible
            resField.setAccessible(true);

            // The scan stops at the first Resources field. That object holds the merged instance
            // from then on.
            Resources pluginRes = (Resources) resField.get(impl);
            Resources hostRes = rawContext.getResources();
            MergedResources merged = new MergedResources(pluginRes, hostRes);

            // replace the Resources field with the merged instance
            ReflectUtils.setFieldValue(resField, impl, merged);

            // set resources
            hostResources = hostRes;
            pluginResources = pluginRes;
            mergedResources = merged;
            // The three fields are assigned only after the reflective write succeeds, so a throw
            // earlier leaves them unset.
            return true;
          }
        }
      }
    } catch (Throwable t) {
      // Any reflective failure is reported and results in false.
      ServiceProvider.get(ExceptionCollector.class).gatherException(t);
    }
    return false;
  }

  public static boolean isResourceHookEnabled() {
    return ServiceProvider.get(HookConfigService.class).isResourceHookEnabled();
  }

  public static boolean isClassLoaderHookEnabled() {
    return ServiceProvider.get(HookConfigService.class).isClassLoaderHookEnabled();
  }

  public final boolean isInitialized() {
    return initialized.get();
  }

  /**
   * @return SDK自身的ClassLoader
   */
  public final ClassLoader getClassLoader() {
    return sdkClassLoader;
  }

  /**
   * @return 合并后的Resources
   */
  public final Resources getResources() {
    return mergedResources;
  }

  public final void init() {
    if (initialized.get()) {
      return;
    }
    try {
      // When the SDK is not ready nothing loads and hostLoaded keeps false. initialized is still
      // set below, so the check is not repeated.
      if (ServiceProvider.get(SdkStateService.class).isReady()) {
        if (!isResourceHookEnabled() || !loadHostResources()) {
          hostLoaded = false;
        } else {
          // This is reached only after the merge succeeded, so the class loader and hook flag are
          // set together with hostLoaded.
          sdkClassLoader = getClass().getClassLoader();
          ContextUtils.setClassLoaderHookEnabled(isClassLoaderHookEnabled());
          Logger.d(StringDecoder.decode(""), toString());
          hostLoaded = true;
        }
      }
    } catch (Throwable e) {
      ServiceProvider.get(ExceptionCollector.class).gatherException(e);
    }
    // Runs even after a caught exception.
    initialized.set(true);
  }

  @NonNull
  @Override
  public String toString() {
    return StringDecoder.decode("")
        + hostResources
        + StringDecoder.decode("")
        + pluginResources
        + StringDecoder.decode("")
        + mergedResources
        + StringDecoder.decode("")
        + hostLoaded
        + '}';
  }

  /**
   * 单例持有类
   */
  public static final class SingletonHolder {
    /**
     * Created when SingletonHolder is first used, which is the first getInstance call.
     */
    public static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager get() {
      return INSTANCE;
    }
  }
}
