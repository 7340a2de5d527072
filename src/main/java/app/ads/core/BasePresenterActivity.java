/*
 * Base activity that owns a presenter and fixes the order in which its subclasses are set up.
 * onCreate hides the soft keyboard and, on API 26, may clear the activity's requested orientation.
 * It then sets the content view from getLayoutId and calls initViews, onViewCreated,
 * createPresenter and initData in that order, so the presenter field is still null while the first
 * two run. onDestroy releases the presenter, and showLoading, dismissLoading and onDestroy all use
 * the shared LoadingDialogManager instance.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePresenterActivity<T extends ActivityPresenter<?>> extends Activity {

    @Nullable
    public T presenter;

    public final void dismissLoading() {
        LoadingDialogManager.InstanceHolder.instance.dismissDelayed();
    }

    @NotNull
    public final Activity getActivity() {
        return this;
    }

    @Override
    @NotNull
    public Context getApplicationContext() {
        // Returns the context kept in AppContextHolder instead of the framework's own; when that
        // holder is null the method ends in an exception rather than returning null.
        Context appCtx = AppContextHolder.appContext;
        if (appCtx == null) {
            Preconditions.throwWithMessage(StringDecoder.decode(""));
            throw null;
        }
        return appCtx;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs on API 26 alone. A static ActivityInfo method found by reflection is given the
        // styled attributes read from a field found by reflection, and when it answers true the
        // activity's own ActivityInfo gets an unspecified orientation. Any reflection failure is
        // printed and leaves the flag false, so setup goes on. This runs before super.onCreate, so
        // the change is in place when the base class starts.
        if (Build.VERSION.SDK_INT == 26) {
            boolean l = false;
            try {
                Class<?> styleClass = Class.forName(StringDecoder.decode(""));
                Field field = styleClass.getField(StringDecoder.decode(""));
                TypedArray obtainStyledAttributes = obtainStyledAttributes((int[]) field.get(null));
                Method isTranslucentOrFloating = ActivityInfo.class.getMethod(StringDecoder.decode(""), new Class[]{TypedArray.class});
                isTranslucentOrFloating.setAccessible(true);
                Object ret = isTranslucentOrFloating.invoke(null, new Object[]{obtainStyledAttributes});
                l = (Boolean) ret;
                isTranslucentOrFloating.setAccessible(false);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (l) {
                try {
                    Field field = Activity.class.getDeclaredField(StringDecoder.decode(""));
                    field.setAccessible(true);
                    ActivityInfo convIntent = (ActivityInfo) field.get(this);
                    convIntent.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutId();
        // A layout id of 0 throws with the subclass's canonical name, -1 passes a null view
        // instead of inflating a resource, and any other value is inflated as a layout.
        if (layoutResId == 0) {
            throw new RuntimeException(StringDecoder.decode("")
                                               + getClass().getCanonicalName());
        } else if (layoutResId == -1) {
            setContentView(null);
        } else {
            setContentView(layoutResId);
        }
        initViews();
        onViewCreated();
        presenter = createPresenter();
        initData();
        getClass().getSimpleName();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onViewCreated() {}

    public abstract T createPresenter();

    public abstract void initData();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T current = presenter;
        if (current != null) {
            current.release();
        }
        LoadingDialogManager.InstanceHolder.instance.dismissDelayed();
    }

    public final void showLoading(final boolean cancelable) {
        LoadingDialogManager.InstanceHolder.instance.showDelayed(BasePresenterActivity.this, cancelable, "");
    }

}
