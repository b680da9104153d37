package subscription

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.camera.session.SubscribeStatusHolder
import app.testing.idleUntil
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subscription screen, reached from the album limit's notice, shows what Play billing reports. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {

    @After
    fun clearStore() = PlayStoreStandIn.clear()

    /**
     * Advances the main looper clock by half a second. It then waits until
     * MediaUtils.frameRateLoading is false, so the assert labelled "tap guard" holds before the
     * next tap.
     */
    private fun nextTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("tap guard", idleUntil { !app.debounce.MediaUtils.frameRateLoading })
    }

    /** The album list's add button: the unpaid plan's notice, whose button opens the subscription screen. */
    private fun TopActivity.tapAddAlbum() {
        nextTap()
        supportFragmentManager.findFragmentByTag("albumList")!!.requireView().findViewById<View>(R.id.album_list_button4_4).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun showScreen(): Pair<TopActivity, SubscriptionFragment> {
        val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST)
        val manager = top.supportFragmentManager
        top.tapAddAlbum()
        // The notice appears asynchronously, so the test waits until some DialogFragment is
        // attached and then takes the last one added.
        assertTrue(idleUntil { manager.fragments.any { it is androidx.fragment.app.DialogFragment } })
        val notice = manager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        (notice.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        // Waits until the fragment tagged "subscription" has a view, not just until it is added,
        // because the helpers below read that view.
        assertTrue(idleUntil { manager.findFragmentByTag("subscription")?.view != null })
        return top to manager.findFragmentByTag("subscription") as SubscriptionFragment
    }

    private fun SubscriptionFragment.statusText() =
        requireView().findViewById<TextView>(R.id.subscription_status).text.toString()

    private fun SubscriptionFragment.tapPurchase() {
        nextTap()
        // the user scrolls the screen to the purchase button
        requireView().findViewById<Button>(R.id.subscription_purchase).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); shadowOf(Looper.getMainLooper()).idle(); tapAsUser() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the status through a new SubscribeStatusHolder rather than the screen, so the asserts
     * check the status held outside the screen's own state.
     */
    private fun freshStatus() =
        SubscribeStatusHolder(RuntimeEnvironment.getApplication()).statusLiveData.value

    @Test
    fun showsNotSubscribedAndAPurchaseAttemptStaysUnpaid() {
        val (_, screen) = showScreen()
        assertEquals("Not subscribed", screen.statusText())
        // the texts shown tell the screen, its plan buttons, its status and its purchase control apart
        fun texts(v: View): List<String> = (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
            ?: listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() }?.text?.toString())
        assertEquals(listOf("Subscription", "Plan 1", "Plan 2", "Not subscribed", "Subscribe"), texts(screen.requireView()))

        screen.tapPurchase()

        assertEquals("Not subscribed", screen.statusText())
        assertEquals(SubscribeStatus.NOT_SUBSCRIBED, freshStatus())
    }

    /** The purchase reaches the album list of the same process: its add button opens the album screen. */
    @Test
    fun aPurchaseTheStoreReportsTurnsTheStatusSubscribed() {
        val (top, screen) = showScreen()
        // Recorded before the tap, so the store query made by the purchase finds a SUBS purchase
        // made just now.
        PlayStoreStandIn.recordPurchase("subscription", BillingClient.ProductType.SUBS, System.currentTimeMillis())

        screen.tapPurchase()

        assertEquals("Subscribed", screen.statusText())
        assertEquals(SubscribeStatus.SUBSCRIBED, freshStatus())
        nextTap()
        // Leaving the screen and tapping add album again must now start AlbumSettingActivity
        // instead of showing the unpaid notice.
        top.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("subscription") == null })
        top.tapAddAlbum()
        assertEquals(AlbumSettingActivity::class.java.name, shadowOf(top).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun aPurchaseOlderThanItsBillingPeriodIsExpired() {
        val (_, screen) = showScreen()
        val twoMonthsAgo = System.currentTimeMillis() - 62L * 24 * 60 * 60 * 1000
        PlayStoreStandIn.recordPurchase("subscription", BillingClient.ProductType.SUBS, twoMonthsAgo)

        screen.tapPurchase()

        assertEquals("Subscription expired", screen.statusText())
        assertEquals(SubscribeStatus.EXPIRED, freshStatus())
    }
}
