/*
 * Tracks the resumed activity and decides, on each resume, whether to show the red package dialog.
 * It keeps a weak reference to the activity in the shared tracker. It then runs a chain of checks,
 * each of which sets a numeric reason: the config switches, the activity's class name, three
 * stored flags that are cached into the tracker as they are read, and two time windows measured
 * from a stored timestamp. The reason is always logged. Only reason 200 stores a flag and shows
 * the dialog, and that flag blocks later resumes. Stopping or destroying the tracked activity
 * clears the reference.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sdk.globals.payment.bean.RedPackageConfig;

import java.lang.ref.WeakReference;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared with the rest of the code: it holds the current activity reference and three cached
     * flags that gate the dialog check below.
     */
    public final ActivityTracker stateHolder;

    public ActivityWatcher(ActivityTracker stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            // A weak reference lets the tracker point at the foreground activity without keeping
            // it alive after it finishes.
            stateHolder.activityRef = new WeakReference<>(activity);
        }
        // 200 means the red package dialog is shown; every other value is the reason it is not.
        int failReason = 301;
        // The three flags are refreshed only by the assignments further down. Once one of them is
        // stored as true, every later resume in this process stops here with 301.
        if (!stateHolder.isAppForeground && !stateHolder.isFirstLaunch && !stateHolder.isInitialized) {
            RedPackageConfig config = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
            if (!RedPackageConfig.RedPackageHelper.open(config)) {
                failReason = 305;
            } else if (!RedPackageConfig.RedPackageHelper.isAutoShow(config)) {
                failReason = 313;
            } else {
                // Anonymous and local activity classes have no canonical name. For them the reason
                // stays 301.
                String diagName = activity.getClass().getCanonicalName();
                if (diagName != null) {
                    // The substring checks below run on the lowercased canonical name, while the
                    // single check after them uses the unchanged binary name from getName.
                    String diagLower = diagName.toLowerCase();
                    MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + diagLower);
                    String simpleName = activity.getClass().getName();
                    // A match on any of these fragments excludes the activity with reason 302, so
                    // the dialog never appears over such screens.
                    if (diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode("")) || diagLower.contains(StringDecoder.decode(""))) {
                        failReason = 302;
                    } else if (simpleName.contains(StringDecoder.decode(""))) {
                        failReason = 312;
                    } else if (stateHolder.isFirstLaunch = PrefStore.instance.getSecondFlag()) {
                        failReason = 306;
                    } else if ((stateHolder.isAppForeground = ((Boolean) SpStore.Holder.INSTANCE.readValue(PaymentContext.Holder.INSTANCE.application, PrefStore.PREF_NAME, PrefStore.KEY_FLAG, false)).booleanValue())) {
                        failReason = 307;
                    } else if (stateHolder.isInitialized = PrefStore.instance.getFirstFlag()) {
                        failReason = 310;
                    } else {
                        // The first window needs at least intervalSecs to have passed since the
                        // stored timestamp. Example: stored 1,000,000 ms, now 1,090,000 ms gives
                        // 90 s. With an interval of 120, the result is 309. Math.abs counts a
                        // clock that moved backwards as elapsed time.
                        long lastTimestamp = PrefStore.instance.getTimestamp();
                        long now = System.currentTimeMillis();
                        long intervalSecs = RedPackageConfig.RedPackageHelper.getCountDownInterval(config);
                        long elapsedMs = Math.abs(now - lastTimestamp);
                        long elapsedSecs = elapsedMs / 1000L;
                        MarkerFileDebugLog.logToFile(StringDecoder.decode("") + lastTimestamp + StringDecoder.decode("") + now + StringDecoder.decode("") + intervalSecs + StringDecoder.decode("") + elapsedSecs / 1000L);
                        if (elapsedSecs < intervalSecs) {
                            failReason = 309;
                        } else {
                            // The second window rejects anything older than the configured valid
                            // time. It uses a fresh clock reading and no abs. Example: interval
                            // 60, valid time 300, 200 s elapsed gives 200; 400 s elapsed gives
                            // 308. The dialog therefore appears only between intervalSecs and
                            // windowSecs after the timestamp, and never when windowSecs is below
                            // intervalSecs.
                            long windowSecs = RedPackageConfig.RedPackageHelper.getValidTime(config);
                            long nowMs = System.currentTimeMillis();
                            long storedMs = PrefStore.instance.getTimestamp();
                            long deltaMs = nowMs - storedMs;
                            long deltaSecs = deltaMs / 1000L;
                            MarkerFileDebugLog.logToFile(StringDecoder.decode("") + nowMs + StringDecoder.decode("") + storedMs + StringDecoder.decode("") + windowSecs + StringDecoder.decode("") + deltaSecs);
                            if (deltaMs > windowSecs * 1000L) {
                                failReason = 308;
                            } else {
                                failReason = 200;
                            }
                        }
                    }
                }
            }
        }
        MarkerFileDebugLog.logToFile(StringDecoder.decode("") + failReason + StringDecoder.decode("") + activity);
        // The flag is written before the dialog is shown, so the next resume reads it at the check
        // for 307 and does not show the dialog a second time.
        if (failReason == 200) {
            PaymentContext ctx2 = PaymentContext.Holder.INSTANCE;
            Application app = ctx2.application;
            SpStore.Holder.INSTANCE.writeValue(app, PrefStore.PREF_NAME, PrefStore.KEY_FLAG, true);
            RedPackageDialog.show(activity, StringDecoder.decode(""));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The reference is cleared only when the stopped activity is the one being tracked. An
        // older activity stopping after a newer one has resumed leaves the newer reference in
        // place.
        if (stateHolder.activityRef != null && stateHolder.activityRef.get() != null && stateHolder.activityRef.get() == activity) {
            stateHolder.activityRef.clear();
            stateHolder.activityRef = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is the same identity check as on stop. If the stop already cleared the reference,
        // this does nothing.
        if (stateHolder.activityRef != null && stateHolder.activityRef.get() != null && stateHolder.activityRef.get() == activity) {
            stateHolder.activityRef.clear();
            stateHolder.activityRef = null;
        }
    }
}
