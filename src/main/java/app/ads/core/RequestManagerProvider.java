/*
 * Finds or creates the RequestManager that suits a context. Off the main thread, or for an
 * application or unrecognised context, it returns one application-wide manager built lazily under
 * double-checked locking. For an activity it adds a headless fragment tagged FRAGMENT_TAG to that
 * activity's FragmentManager and keeps the manager on it, so the manager follows that fragment's
 * lifecycle. Platform and androidx fragments take parallel paths. The pending maps cover the time
 * between committing a fragment and it being findable by tag. A main-looper message posted after
 * each commit removes the entry again.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;


import java.util.HashMap;
import java.util.Map;

public class RequestManagerProvider implements Handler.Callback {
    public static final String LOG_TAG = StringDecoder.decode("");
    @VisibleForTesting
    public static final String FRAGMENT_TAG = StringDecoder.decode("");
    public static final RequestManagerProvider.Config DEFAULT_CONFIG;
    /**
     * volatile so the double-checked read outside the lock sees a fully built manager.
     */
    public volatile RequestManager applicationManager;
    public final Config config;
    public final Handler handler;
    @VisibleForTesting
    public final Map<FragmentManager, LifecycleFragment> fragmentManagers = new HashMap<>();
    @VisibleForTesting
    public final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> supportFragmentManagers = new HashMap<>();

    static {
        StringDecoder.decode("");
        DEFAULT_CONFIG = new Config() {
        };
    }

    public RequestManagerProvider(@Nullable Config factory) {
        // These containers are created but never stored.
        new ArrayMap<>();
        new ArrayMap<>();
        new Bundle();
        // A null factory falls back to the shared DEFAULT_CONFIG.
        this.config = factory != null ? factory : DEFAULT_CONFIG;
        // Bound to the main looper with this object as callback, so removals run in handleMessage
        // on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }


    @NonNull
    public RequestManager getRequestManager(@NonNull Activity activity) {
        // Uses the context overload with the activity's application context instead of a fragment.
        if (BitmapUtils.isOnBackgroundThread()) {
            return this.getRequestManager(activity.getApplicationContext());
        } else if (!activity.isDestroyed()) {
            // isParentVisible is !isFinishing, so a new fragment's lifecycle is started unless the
            // activity is finishing.
            LifecycleFragment current = getRequestManagerFragment(activity.getFragmentManager(), null, !activity.isFinishing());
            RequestManager requestManager = current.requestManager;
            // The manager is created once per fragment and cached on it, so later calls for the
            // same activity get the same manager.
            if (requestManager == null) {
                Glide imgGlide = Glide.get(activity);
                requestManager = current.requestManager = new RequestManager(imgGlide, current.lifecycle, current.lifecycleListener, activity);
            }
            return requestManager;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    @NonNull
    public final RequestManager getApplicationRequestManager(@NonNull Context context) {
        // Checked once without the lock and again inside it, so concurrent first calls build only
        // one manager.
        if (this.applicationManager == null) {
            synchronized(this) {
                if (this.applicationManager == null) {
                    // Built from the application context so the shared manager holds no activity.
                    Glide manager = Glide.get(context.getApplicationContext());
                    StartingLifecycleListener startingLifecycle = new StartingLifecycleListener();
                    ApplicationLifecycle strategy = new ApplicationLifecycle();
                    Context contextProvider = context.getApplicationContext();
                    this.applicationManager = new RequestManager(manager, startingLifecycle, strategy, contextProvider);
                }
            }
        }

        return this.applicationManager;
    }


    @NonNull
    public RequestManager getRequestManager(@NonNull Context context) {
        // A null context is rejected; this also ends the ContextWrapper unwrapping below when a
        // base context is null.
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Only main-thread calls with a non-Application context can get an activity-bound manager;
        // everything else reaches the application manager at the end.
        if (BitmapUtils.isOnMainThread() && !(context instanceof Application)) {
            // FragmentActivity is tested before Activity because it is also an Activity and would
            // otherwise take the platform-fragment path.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                RequestManager requestManager;
                if (BitmapUtils.isOnBackgroundThread()) {
                    requestManager = this.getRequestManager(activity.getApplicationContext());
                } else {
                    if (activity.isDestroyed()) {
                        throw new IllegalArgumentException(StringDecoder.decode(""));
                    }
                    SupportRequestManagerFragment current = getRequestManagerFragment(activity.getSupportFragmentManager(), null, !activity.isFinishing());
                    requestManager = current.requestManager;
                    if (requestManager == null) {
                        Glide imgGlide = Glide.get(activity);
                        requestManager = current.requestManager = new RequestManager(imgGlide, current.lifecycle, current.lifecycleListener, activity);
                    }
                }
                return requestManager;
            }
            if (context instanceof Activity) {
                return this.getRequestManager((Activity)context);
            }
            // Unwraps one layer and retries; for example, a wrapper around a FragmentActivity
            // resolves to that activity, and a chain ending in an Application ends at the
            // application manager.
            if (context instanceof ContextWrapper) {
                return this.getRequestManager(((ContextWrapper)context).getBaseContext());
            }
        }
        return this.getApplicationRequestManager(context);
    }



    @NonNull
    public final LifecycleFragment getRequestManagerFragment(@NonNull FragmentManager fm, @Nullable Fragment parentHint, boolean isParentVisible) {
        LifecycleFragment current = (LifecycleFragment)fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = this.fragmentManagers.get(fm);
            if (current == null) {
                current = new LifecycleFragment();
                current.hostFragment = parentHint;
                if (parentHint != null && parentHint.getActivity() != null) {
                    current.registerWithActivity(parentHint.getActivity());
                }

                if (isParentVisible) {
                    current.lifecycle.start();
                }

                // The pending entry is stored before the commit, so a second call made before the
                // transaction runs finds this fragment instead of adding another.
                this.fragmentManagers.put(fm, current);
                // Allowing state loss lets the add go through even after the activity's state was
                // saved, where a plain commit would throw.
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                // Message 1 is posted after the commit on the same main looper, so by the time it
                // removes the pending entry the fragment can be found by tag.
                this.handler.obtainMessage(1, fm).sendToTarget();
            }
        }

        return current;
    }


    @NonNull
    public final SupportRequestManagerFragment getRequestManagerFragment(@NonNull androidx.fragment.app.FragmentManager fm, @Nullable androidx.fragment.app.Fragment parentHint, boolean isParentVisible) {
        SupportRequestManagerFragment current = (SupportRequestManagerFragment)fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = this.supportFragmentManagers.get(fm);
            if (current == null) {
                current = new SupportRequestManagerFragment();
                current.hostFragment = parentHint;
                if (parentHint != null && parentHint.getActivity() != null) {
                    current.registerWithActivity(parentHint.getActivity());
                }

                if (isParentVisible) {
                    current.lifecycle.start();
                }

                this.supportFragmentManagers.put(fm, current);
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                this.handler.obtainMessage(2, fm).sendToTarget();
            }
        }

        return current;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        Object removed = null;
        Object key = null;
        switch(message.what) {
            case 1:
                key = (FragmentManager)message.obj;
                removed = this.fragmentManagers.remove(key);
                break;
            case 2:
                key = (androidx.fragment.app.FragmentManager)message.obj;
                removed = this.supportFragmentManagers.remove(key);
                break;
            default:
                handled = false;
        }

        // A handled message that found no entry is only logged, and only when warnings are
        // loggable for LOG_TAG.
        if (handled && removed == null && Log.isLoggable(LOG_TAG, Log.WARN)) {
            Log.w(LOG_TAG, StringDecoder.decode("") + key);
        }

        return handled;
    }

    /**
     * Empty marker type; DEFAULT_CONFIG is an anonymous instance of it.
     */
    public interface Config {
    }

}
