/*
 * Starts an ImmersionDelegate's host on a real Robolectric activity and checks two effects of
 * init. The fullscreen flag set beforehand must be cleared from the decor view, and the host's
 * keyboard watcher must be listening. Destroying the delegate must then stop that watcher and null
 * the host.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ImmersionDelegate on an activity: the host shows the bars and watches the keyboard; destroy lets both go. */
@RunWith(RobolectricTestRunner.class)
public class ImmersionDelegateTest {

    @Test
    public void hostShowsBarsWatchesKeyboardAndIsReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Set first so that the zero check after init proves init cleared the flag, rather than
        // the flag never having been set.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ImmersionDelegate delegate = new ImmersionDelegate(activity);
        delegate.host.barParams.preload = true;
        delegate.host.init();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        KeyboardLayoutWatcher watcher = delegate.host.keyboardWatcher;
        assertTrue(watcher.listening);

        delegate.destroy();
        assertFalse(watcher.listening);
        assertNull(delegate.host);
    }
}
