/*
 * Installs an app-wide foreground hook that opens AdActivity when the app returns after a long
 * enough absence. initAdMonitor creates and registers the shared AppForegroundMonitor if none
 * exists, then adds a listener to it. The listener's onBackground stamps launchTime. Its
 * onForeground compares the time away with a threshold, checks a stored preference flag, checks
 * that a freshly formatted time string still equals launchChannel, and filters the resumed
 * activity by type. A second lifecycle callback feeds ResumedActivityRegistry.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.jinglei.loud.speaker.ui.act.AdActivity;
import com.dl.jinglei.loud.speaker.ui.act.SplashActivity;
import com.dl.jinglei.loud.speaker.ui.act.VoiceVipGuideActivity;

public class AppLaunchInitializer {

    /**
     * Set when the class loads and again on every background event, so onForeground measures time
     * away from the latest one.
     */
    public static long launchTime = System.currentTimeMillis();

    /**
     * When false, the next foreground event shows nothing and only sets it back to true, so it
     * suppresses exactly one check.
     */
    public static boolean showAdOnResume = true;

    /**
     * Holds the time string formatted during initAdMonitor; an ad is opened only while a new
     * format of the current time still equals it.
     */
    public static String launchChannel;

    public static void initAdMonitor(Application application) {
        launchChannel = DateUtils.formatNowThreadSafe();
        AppDebugLog.debug(StringDecoder.decode(""));
        AppForegroundMonitor monitor = AppForegroundMonitor.instance;
        // The monitor is created and registered with the Application only when absent, but the
        // listener below is added on every call.
        if (monitor == null) {
            AppForegroundMonitor.instance = new AppForegroundMonitor();
            application.registerActivityLifecycleCallbacks(AppForegroundMonitor.instance);
        }

        monitor = AppForegroundMonitor.instance;
        AppForegroundMonitor.LifecycleListener adMonitorListener = new AppForegroundMonitor.LifecycleListener() {
            @Override
            public void onBackground() {
                launchTime = System.currentTimeMillis();
            }

            @Override
            public void onForeground(Activity activity) {
                if (showAdOnResume) {
                    // With no stored value the flag defaults to true, and a true flag blocks the
                    // ad.
                    boolean adSuppressed = AdUtils.getPrefBoolean(StringDecoder.decode(""), true);
                    AppDebugLog.debug(StringDecoder.decode("") + adSuppressed + StringDecoder.decode("")
                            + (System.currentTimeMillis() - AppLaunchInitializer.launchTime));
                    // Example: after 20 s away, 20000 is not above 30000, so no ad; in sale mode
                    // the limit is 10000, so the same return passes this check.
                    int delay = 30000;
                    if (ServerConfigManager.isSaleModeOn()) {
                        delay = 10000;
                    }
                    long elapsed = System.currentTimeMillis() - AppLaunchInitializer.launchTime;
                    if (elapsed > delay) {
                        if (!adSuppressed) {
                            if (TextUtils.equals(AppLaunchInitializer.launchChannel, DateUtils.formatNowThreadSafe())) {
                                // Only activities implementing EmptyMarker can trigger the ad, and
                                // SplashActivity and VoiceVipGuideActivity are excluded even if
                                // they implement it.
                                if (!(activity instanceof EmptyMarker)) {
                                    return;
                                }
                                if (activity instanceof SplashActivity) {
                                    return;
                                }
                                if (activity instanceof VoiceVipGuideActivity) {
                                    return;
                                }
                                Intent intent = new Intent(application.getApplicationContext(), AdActivity.class);
                                // NEW_TASK is needed because startActivity is called on the
                                // Application rather than an Activity; CLEAR_TOP closes activities
                                // above an AdActivity already in the task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                application.startActivity(intent);
                            }
                        }
                    }
                } else {
                    showAdOnResume = true;
                }

            }
        };

        monitor.listeners.add(adMonitorListener);
        ResumedActivityRegistry activityManager = ResumedActivityRegistry.SingletonHolder.INSTANCE;
        if (activityManager == null) {
            throw null;
        }
        application.registerActivityLifecycleCallbacks(new ActivityManagerCallbacks(activityManager));
        AppDebugLog.debug(StringDecoder.decode(""));
    }
}
