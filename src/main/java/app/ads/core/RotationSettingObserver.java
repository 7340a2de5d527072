/*
 * Process-wide content observer that, on each change, reads a system setting and forwards its
 * state to the registered callbacks. Its Handler is bound to the main looper, so onChange is
 * delivered there. The application and rotationObservers fields must be set from outside; until
 * both are present, changes are ignored.
 */
package app.ads.core;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class RotationSettingObserver extends ContentObserver {

    public Boolean rotationLocked;
    public ArrayList<RotationSettingCallback> rotationObservers;
    public Application application;

    private RotationSettingObserver() {
        super(new Handler(Looper.getMainLooper()));

        rotationLocked = false;
    }

    public static class SingletonHolder {
        /**
         * Initialisation of the holder class creates the single instance lazily, on first
         * getInstance, without explicit locking.
         */
        public static final RotationSettingObserver instance = new RotationSettingObserver();
    }

    public static RotationSettingObserver getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Returns without reading anything when no application or content resolver is available.
        if (this.application == null || this.application.getContentResolver() == null) {
            return;
        }
        if (this.rotationObservers == null || this.rotationObservers.isEmpty()) {
            return;
        }
        // A missing setting defaults to 0 and is treated as OFF.
        int setting = Settings.System.getInt(this.application.getContentResolver(), StringDecoder.decode(""), 0);
        SwitchState state = SwitchState.OFF;
        // Only exactly 1 maps to ON; any other value, 2 for example, gives OFF.
        if (setting == 1) {
            state = SwitchState.ON;
        }
        Iterator<RotationSettingCallback> iterator = this.rotationObservers.iterator();

        while (iterator.hasNext()) {
            final RotationSettingCallback observer = iterator.next();
            // The first argument is true only when the setting is 0, so a value of 2 passes false
            // together with OFF.
            observer.onSettingChanged(setting == 0, state);
        }

    }
}
