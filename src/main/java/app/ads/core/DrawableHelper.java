package app.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableHelper {
  // Cleared once AppCompat turns out to be unavailable at runtime.
  public static volatile boolean useAppCompat = true;

  public static Drawable loadDrawable(
      Context standardContext,
      Context possiblyWrappedContext,
      @DrawableRes int id,
      @Nullable Resources.Theme theme) {
    if (useAppCompat) {
      try {
        Context toUse =
            theme != null ? new ContextThemeWrapper(possiblyWrappedContext, theme) : possiblyWrappedContext;
        return AppCompatResources.getDrawable(toUse, id);
      } catch (NoClassDefFoundError e) {
        // AppCompat classes are missing, so stop trying to use them.
        useAppCompat = false;
      } catch (IllegalStateException e) {
        // For a context of another package, fall back to ContextCompat; otherwise rethrow.
        if (!possiblyWrappedContext.getPackageName().equals(standardContext.getPackageName())) {
          return ContextCompat.getDrawable(possiblyWrappedContext, id);
        }
        throw e;
      } catch (Resources.NotFoundException e) {
        // Fall back to framework loading below.
      }
    }
    return ResourcesCompat.getDrawable(
        possiblyWrappedContext.getResources(), id, theme != null ? theme : possiblyWrappedContext.getTheme());
  }
}
