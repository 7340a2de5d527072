/*
 * Holds one lazily created content observer whose callbacks run on the main looper. Its registered
 * and application fields are left for other code to set, and change events go to the base class
 * unchanged.
 */
package app.ads.core;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public final class AppContentObserver extends ContentObserver {
    public boolean registered = false;
    public Application application;

    private static class SingletonHolder {
        private static final AppContentObserver instance = new AppContentObserver();
    }

    public static AppContentObserver getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The main-looper Handler makes onChange run on the UI thread.
     */
    private AppContentObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }
}
