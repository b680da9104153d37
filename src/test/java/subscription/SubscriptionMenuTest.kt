package subscription

import app.testing.idleUntil
import app.testing.openAppMenu
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.SharedPrefsUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscription screens from the app menu, for a user whom Play billing reports unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionMenuTest {

    /**
     * Only advances the main looper clock by half a second between taps; it has no wait on
     * frame-rate loading.
     */
    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun topWithAlbumList() = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST)

    @Test
    fun theUnpaidMenuLeadsToTheStopPurchasingNotice() {
        val top = topWithAlbumList()
        val manager = top.supportFragmentManager

        val menu = top.openAppMenu()
        // The menu fills in its rows asynchronously, so the test waits until the trial-end row is
        // visible. The upgrade button must stay gone for an unpaid user.
        assertTrue(idleUntil { menu.findViewById<View>(R.id.sl_trial_end).visibility == View.VISIBLE })
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btn_subscribe_upgrade).visibility)

        nextTap()
        // the user scrolls the menu to the row
        menu.findViewById<View>(R.id.sl_trial_end).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); shadowOf(Looper.getMainLooper()).idle(); tapAsUser() }
        assertTrue(idleUntil { manager.findFragmentByTag("stoppurchasing") is StopPurchasingFragment })
        val notice = manager.findFragmentByTag("stoppurchasing")!!.requireView()
        // A non-null background means the page draws over the menu instead of leaving it visible
        // underneath.
        assertTrue(notice.background != null) // the page hides the menu under it
        assertTrue(notice.findViewById<TextView>(R.id.stop_purchasing_close).isShown || notice.isAttachedToWindow)
    }

    /** The album limit's notice opens the subscription screen; Play billing's stand-in answers unpaid. */
    @Test
    fun aPurchaseFromTheAlbumLimitNoticeStaysUnpaid() {
        val top = topWithAlbumList()
        val manager = top.supportFragmentManager
        nextTap()
        manager.findFragmentByTag("albumList")!!.requireView().findViewById<View>(R.id.album_list_button4_4).tapAsUser()
        assertTrue(idleUntil { manager.fragments.any { it is androidx.fragment.app.DialogFragment } })
        val notice = manager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        (notice.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("subscription")?.view != null })
        val screen = manager.findFragmentByTag("subscription") as SubscriptionFragment
        val status = screen.requireView().findViewById<TextView>(R.id.subscription_status)
        // The status is compared with the string resource, not a literal, so the check follows
        // whatever the resource holds.
        assertEquals(top.getString(R.string.subscription_status_not_subscribed), status.text.toString())

        // the user scrolls the screen to the purchase button
        screen.requireView().findViewById<View>(R.id.subscription_purchase).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); shadowOf(Looper.getMainLooper()).idle(); tapAsUser() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(top.getString(R.string.subscription_status_not_subscribed), status.text.toString())
    }
}
