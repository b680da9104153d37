package subscription

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J34: the subscription screens from the app menu, for a user whom Play billing reports unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionMenuTest {

    private fun idleUntil(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun topWithAlbumList(): TopActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST.value, true).commit()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("albumList")?.view != null })
        return top
    }

    @Test
    fun theUnpaidMenuLeadsToTheStopPurchasingNotice() {
        val top = topWithAlbumList()
        val manager = top.supportFragmentManager

        // the album list's toolbar menu button opens the app menu
        val toolbar = top.findViewById<Toolbar>(R.id.tool_bar)
        nextTap()
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("app_menu")?.view != null })
        val menu = manager.findFragmentByTag("app_menu")!!.requireView()
        assertTrue(idleUntil { menu.findViewById<View>(R.id.sl_trial_end).visibility == View.VISIBLE })
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btn_subscribe_upgrade).visibility)

        nextTap()
        menu.findViewById<View>(R.id.sl_trial_end).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("stoppurchasing") is StopPurchasingFragment })
        val notice = manager.findFragmentByTag("stoppurchasing")!!.requireView()
        assertTrue(notice.findViewById<TextView>(R.id.stop_purchasing_close).isShown || notice.isAttachedToWindow)
    }

    /** J37: the album limit's notice opens the subscription screen; Play billing's stand-in answers unpaid. */
    @Test
    fun aPurchaseFromTheAlbumLimitNoticeStaysUnpaid() {
        val top = topWithAlbumList()
        val manager = top.supportFragmentManager
        nextTap()
        manager.findFragmentByTag("albumList")!!.requireView().findViewById<View>(R.id.album_list_button4_4).performClick()
        assertTrue(idleUntil { manager.fragments.any { it is androidx.fragment.app.DialogFragment } })
        val notice = manager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        (notice.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("subscription")?.view != null })
        val screen = manager.findFragmentByTag("subscription") as SubscriptionFragment
        val status = screen.requireView().findViewById<TextView>(R.id.subscription_status)
        assertEquals(top.getString(R.string.subscription_status_not_subscribed), status.text.toString())

        screen.requireView().findViewById<View>(R.id.subscription_purchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(top.getString(R.string.subscription_status_not_subscribed), status.text.toString())
    }
}
