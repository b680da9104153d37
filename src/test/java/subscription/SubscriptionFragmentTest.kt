package subscription

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.camera.session.SubscribeStatusHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionFragmentTest {

    @After
    fun clearStore() = PlayStoreStandIn.clear()

    private fun showScreen(): SubscriptionFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SubscriptionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "subscription").commitNow()
        return fragment
    }

    private fun SubscriptionFragment.statusText() =
        requireView().findViewById<TextView>(R.id.subscription_status).text.toString()

    private fun SubscriptionFragment.tapPurchase() {
        requireView().findViewById<Button>(R.id.subscription_purchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun freshStatus() =
        SubscribeStatusHolder(RuntimeEnvironment.getApplication()).statusLiveData.value

    @Test
    fun showsNotSubscribedAndAPurchaseAttemptStaysUnpaid() {
        val screen = showScreen()
        assertEquals("Not subscribed", screen.statusText())

        screen.tapPurchase()

        assertEquals("Not subscribed", screen.statusText())
        assertEquals(SubscribeStatus.NOT_SUBSCRIBED, freshStatus())
    }

    @Test
    fun aPurchaseTheStoreReportsTurnsTheStatusSubscribed() {
        val screen = showScreen()
        PlayStoreStandIn.recordPurchase("subscription", BillingClient.ProductType.SUBS, System.currentTimeMillis())

        screen.tapPurchase()

        assertEquals("Subscribed", screen.statusText())
        assertEquals(SubscribeStatus.SUBSCRIBED, freshStatus())
    }

    @Test
    fun aPurchaseOlderThanItsBillingPeriodIsExpired() {
        val screen = showScreen()
        val twoMonthsAgo = System.currentTimeMillis() - 62L * 24 * 60 * 60 * 1000
        PlayStoreStandIn.recordPurchase("subscription", BillingClient.ProductType.SUBS, twoMonthsAgo)

        screen.tapPurchase()

        assertEquals("Subscription expired", screen.statusText())
        assertEquals(SubscribeStatus.EXPIRED, freshStatus())
    }
}
