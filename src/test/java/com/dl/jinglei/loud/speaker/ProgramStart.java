package com.dl.jinglei.loud.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.core.AdUtils;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.act.SplashActivity;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start, with Robolectric as the host (README: "Start"): creates MainApplication, launches the
 * launcher activity as Android would, answers the privacy dialog (-Dstart.privacy=confirm|cancel; a confirm ticks
 * the agreement first), follows the activities it starts, prints each activity and fragment reached, and saves a PNG
 * of each screen shown in target/start/. A second launch follows, as a later start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    private static final File OUT = new File(System.getProperty("start.out", "target/start"));
    private int shots;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // the process name the system gives the app's main process (the code reads it from a hidden path)
        AdUtils.processName = app.getPackageName();
        // SdkInitializer sets up payment only behind a hidden key, which is empty here, and every page reads that
        // setup: the host fills it with the default PaymentConfig, as the page tests do (the user stays unpaid)
        AppHost.supplyPaymentSetup();
        // the host's media decoder: every sound the app plays lasts one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launch(app, "first launch");
        launch(app, "later launch");
    }

    private void launch(Application app, String name) throws Exception {
        System.out.println("[start] " + name);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        report(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog " + dialog.getClass().getName());
            shot(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
            boolean confirm = !"cancel".equals(System.getProperty("start.privacy", "confirm"));
            if (confirm) {
                dialog.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick(); // ticks the agreement
            }
            dialog.findViewById(confirm ? R.id.voice_dialog_voice_privacy_remind_sure_tv
                    : R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
            System.out.println("[start] privacy " + (confirm ? "confirmed" : "cancelled"));
        }
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            for (int second = 0; second < 30 && next == null && !activity.isFinishing(); second++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                System.out.println("[start] " + (activity.isFinishing() ? "finished in " : "stays in ") + activity.getClass().getName());
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            // the pages ask for the audio service under its hidden name (""): the host answers with its audio manager
            ((ShadowContextImpl) Shadow.extract(controller.get().getBaseContext()))
                    .setSystemService(StringDecoder.decode(""), app.getSystemService(AudioManager.class));
            activity = controller.start().postCreate(null).resume().visible().get();
            ShadowLooper.idleMainLooper(Duration.ofMillis(500).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
            report(activity);
        }
    }

    private void report(Activity activity) throws Exception {
        System.out.println("[start] activity " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("[start]   fragment " + fragment.getClass().getName());
            }
        }
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void shot(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080, height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(OUT, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   screenshot " + file.getPath());
    }
}
