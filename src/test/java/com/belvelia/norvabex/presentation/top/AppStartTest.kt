/*
 * Checks the launch path through SplashActivity and TopActivity under Robolectric, with the main
 * looper driven by hand. The first test runs the whole first-run sequence in one method, so each
 * step relies on the preferences and started-activity queue left by the step before. That sequence
 * is the notice dialog, its OK button, the stored flag, a second splash that skips the notice, and
 * TopActivity on the agreement screen. The second test seeds the preferences a finished first run
 * leaves and expects the album list with no agreement. The third rotates TopActivity and expects
 * the same activity and fragment instances afterwards.
 */
package com.belvelia.norvabex.presentation.top

import app.testing.idleUntil
import app.testing.tapAsUser
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher shows the first-start notice, OK opens TopActivity, later starts skip the notice. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstStartNoticeThenTopActivity() {
        // The application's shadow records activities started from any of its components, so the
        // next-started queue is read from it rather than from the splash.
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val manager = splash.supportFragmentManager
        // The notice fragment appears only after queued work runs, so the looper is polled until
        // the tag resolves; the assertion fails if idleUntil gives up first.
        assertTrue(idleUntil { manager.findFragmentByTag("billing_abolition_dialog") != null })
        // The cast assumes the tagged fragment is a DialogFragment whose dialog is an AlertDialog;
        // getButton needs that dialog already created, which the wait above ensures.
        val dialog = (manager.findFragmentByTag("billing_abolition_dialog") as DialogFragment).dialog as AlertDialog
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("OK", ok.text.toString())
        ok.tapAsUser()
        // Runs the click's queued work so that the start of TopActivity and the splash's finish
        // have happened before they are asserted.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent from the queue, so the read after the second
        // splash sees only what that splash started.
        assertEquals(TopActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        val key = SharedPrefsUtils.Key.IS_SHOW_BILLING_ABOLITION_DIALOG.value
        // The default false means a missing key fails here just as a stored false would.
        assertTrue(app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).getBoolean(key, false))

        // A later start goes straight on to TopActivity, without the notice.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the flag already true, the second splash finishes without any tap, so its finish is
        // polled instead of a dialog.
        assertTrue(idleUntil { again.isFinishing })
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("billing_abolition_dialog"))
        assertEquals(TopActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // TopActivity starts on the agreement screen until the agreement is accepted.
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        // IS_FIRST was never written in this test, so TopActivity starts on the agreement fragment
        // rather than the album list.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(top.findViewById(com.belvelia.norvabex.R.id.tool_bar))
        assertNotNull(top.supportFragmentManager.findFragmentByTag("licence_agreement"))
    }

    @Test
    fun aSecondStartAfterTheFirstRunGoesStraightToTheAlbumList() {
        val app = RuntimeEnvironment.getApplication()
        // what the first start leaves: the notice accepted, the first-run flow's last step done
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_SHOW_BILLING_ABOLITION_DIALOG.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true).commit()
        // commit writes synchronously, so both flags are in place before SplashActivity reads them
        // during setup.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(idleUntil { splash.isFinishing })
        val intent = shadowOf(app).nextStartedActivity
        // The intent the splash started is handed on, so TopActivity sees any extras the splash
        // put in it.
        val top = Robolectric.buildActivity(TopActivity::class.java, intent).setup().get()
        // Waits for the fragment's view, not just the fragment, because the fragment can be added
        // before its view is created.
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("albumList")?.view != null })
        assertEquals(null, top.supportFragmentManager.findFragmentByTag("licence_agreement"))
    }

    @Test
    fun aRotationKeepsTheRunningScreens() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true).commit()
        val controller = Robolectric.buildActivity(TopActivity::class.java).setup()
        val top = controller.get()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("albumList")?.view != null })
        val list = top.supportFragmentManager.findFragmentByTag("albumList")
        RuntimeEnvironment.setQualifiers("+land")
        // Robolectric's controller recreates the activity on a configuration change unless the
        // activity declares it handles that change, so the identity checks below tell the two
        // cases apart.
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()
        // TopActivity takes the turn itself (onConfigurationChanged): the same activity and screens
        assertTrue(top === controller.get() && !top.isDestroyed)
        assertTrue(list === top.supportFragmentManager.findFragmentByTag("albumList"))
    }
}
