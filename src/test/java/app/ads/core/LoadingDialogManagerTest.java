/*
 * Runs the same show, replace and dismiss sequence against LoadingDialogManager and
 * LoadingDialogController on a Robolectric activity. showDelayed and dismissDelayed post their
 * work, so each step idles the main looper past the delay before reading the dialog field. A
 * second showDelayed while a dialog is up must put a new dialog in the field and close the first.
 * dismissDelayed must then close the remaining one.
 */
package app.ads.core;

import com.dl.jinglei.loud.speaker.host.AppHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** The loading dialogs: showing a new text while one is up leaves a single dialog, which the later dismiss closes. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppHost.agreeToPrivacy();
        // the dialog sizes itself with the window service the code names ""
        ShadowContextImpl appContext = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        // Registers the application's real WindowManager under that name on the app's base
        // context, so the dialog's lookup of that name returns a window manager.
        appContext.setSystemService(StringDecoder.decode(""), RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aNewTextReplacesTheManagersShowingDialog() {
        LoadingDialogManager manager = new LoadingDialogManager();
        manager.showDelayed(activity, false, "Signing in");
        // 100 ms of looper time lets the posted show run; the dialog field is read only after
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoadingDialog first = manager.dialog;
        assertTrue(first.isShowing());

        manager.showDelayed(activity, false, "Checking membership");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both checks are needed: a different object proves a new dialog was made, and the first
        // one's state proves the old dialog was closed rather than left up.
        assertNotSame(first, manager.dialog);
        assertFalse("the first dialog stays on screen", first.isShowing());
        LoadingDialog second = manager.dialog;
        assertTrue(second.isShowing());

        manager.dismissDelayed();
        // Idles longer than for a show, so the posted dismiss has run before the showing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(second.isShowing());
    }

    @Test
    public void aNewTextReplacesTheControllersShowingDialog() {
        LoadingDialogController controller = new LoadingDialogController();
        controller.showDelayed(activity, false, "Sending feedback");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoadingDialog first = controller.dialog;
        assertTrue(first.isShowing());

        controller.showDelayed(activity, false, "Uploading images");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, controller.dialog);
        assertFalse("the first dialog stays on screen", first.isShowing());
        LoadingDialog second = controller.dialog;
        assertTrue(second.isShowing());

        controller.dismissDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(second.isShowing());
    }
}
