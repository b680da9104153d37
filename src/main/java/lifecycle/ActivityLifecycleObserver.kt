package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.ActivityStack
import java.util.Stack

/**
 * Registered by NorvabexApplication: keeps ActivityStack.activities in step with the app's live
 * activities (pushed when created, removed when destroyed), so ActivityStack.finishAll reaches them.
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val stack = ActivityStack.activities ?: Stack<Activity>().also { ActivityStack.activities = it }
        stack.push(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.activities?.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
