/*
 * Tracks the current activity through the application's lifecycle callbacks, holding the last
 * created activity until some activity resumes and the last resumed one until it is destroyed.
 * init must run first, since it registers the callbacks and sets appContext. Reads lock on the
 * class object.
 */
package app.ads.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object CurrentActivityHolder {

    /**
     * Reading it before init throws, as for any unset lateinit property.
     */
    lateinit var appContext: Context

    @JvmField
    var resumedActivity: Activity? = null

    @JvmField
    var createdActivity: Activity? = null

    @JvmStatic
    fun getResumedActivity(): Activity? {
        synchronized(CurrentActivityHolder::class.java) {
            return resumedActivity
        }
    }

    @JvmStatic
    fun init(context: Context) {
        this.appContext = context
        // The application context must be an Application, or the cast fails.
        val app = context.applicationContext as Application

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                synchronized(CurrentActivityHolder::class.java) {
                    createdActivity = activity
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(CurrentActivityHolder::class.java) {
                    // Identity checks clear only references to the activity being destroyed, so no
                    // destroyed activity stays held.
                    if (resumedActivity === activity) resumedActivity = null
                    if (createdActivity === activity) createdActivity = null
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                synchronized(CurrentActivityHolder::class.java) {
                    resumedActivity = activity
                }
                // A resumed activity ends the pending created state, so getCurrentActivity then
                // returns the resumed one.
                createdActivity = null
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }


    @JvmStatic
    fun getContext(): Context? {
        synchronized(CurrentActivityHolder::class.java) {
            // Falls back to the application context when no activity is resumed.
            return resumedActivity ?: appContext
        }
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        synchronized(CurrentActivityHolder::class.java) {
            // Prefers an activity created but not yet followed by any resume.
            return createdActivity ?: resumedActivity
        }
    }

}
