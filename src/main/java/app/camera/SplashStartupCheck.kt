/*
 * Runs after the splash delay work and decides where the splash screen goes next. If the stored
 * preference flag is already true, it opens TopActivity at once. Otherwise it shows a dialog that
 * cannot be cancelled, and its OK button stores the flag and opens TopActivity. The activity's
 * isDialogSuppressed field links the positive and dismiss listeners, so navigation happens only
 * once.
 */
package app.camera

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkSplashStartup(activity: SplashActivity) {
    // The call suspends until SplashDelayJob finishes on Dispatchers.Default, and then resumes on
    // the caller's dispatcher before any UI is touched.
    withContext(Dispatchers.Default) {
        app.camera.SplashDelayJob(activity)
    }

    // The activity may have finished or been destroyed during the wait, and in that case nothing
    // more happens.
    if (!activity.isFinishing && !activity.isDestroyed) {
        val application = activity.applicationContext
        val key =
            SharedPrefsUtils.Key.IS_SHOW_BILLING_ABOLITION_DIALOG.value
        val isBillingAbolitionDialogShow = application.getSharedPreferences(
            "APP_KEY",
            Context.MODE_PRIVATE
        ).getBoolean(key, false)

        if (isBillingAbolitionDialogShow) {
            activity.startActivity(Intent(activity, TopActivity::class.java))
            activity.finish()
        } else if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
            activity.dismissBillingAbolitionDialog()
            // Set before show, so the dismiss listener can tell whether the OK path has already
            // run.
            activity.isDialogSuppressed = true
            val title = ""
            val message = activity.getString(R.string.ns_billing_abolition_message)
            val positiveText = activity.getString(R.string.ns_activity_common_ok)
            val negativeText = ""
            val args = FragmentUtils.createStringBundle(
                "title",
                title,
                "message",
                message
            )
            val dialogFragment = kotlinx.coroutines.a_2.n(
                args,
                "positive",
                positiveText,
                "negative",
                negativeText
            )
            dialogFragment.arguments = args
            dialogFragment.isCancelable = false
            // Writing true here sends the next launch straight to TopActivity through the branch
            // above.
            dialogFragment.positiveListener = DialogInterface.OnClickListener { _, _ ->
                SharedPrefsUtils(activity.applicationContext).writeBooleanToPref(
                    SharedPrefsUtils.Key.IS_SHOW_BILLING_ABOLITION_DIALOG,
                    true
                )
                activity.isDialogSuppressed = false
                activity.startActivity(Intent(activity, TopActivity::class.java))
                activity.finish()
            }

            dialogFragment.dismissListener = DialogInterface.OnDismissListener {
                // The positive button already cleared the flag and moved on
                if (activity.isDialogSuppressed) {
                    activity.isDialogSuppressed = false

                    // A dismissal without OK still moves on to TopActivity but does not store the
                    // flag, so the dialog appears again on the next launch.
                    activity.startActivity(Intent(activity, TopActivity::class.java))
                    activity.finish()
                }
            }
            dialogFragment.show(activity.supportFragmentManager, "billing_abolition_dialog")
        }
    }
}
