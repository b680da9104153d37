package com.belvelia.lib.subscribe.ui.history

import android.content.Context
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.SubscriptionStore
import subscriptionservice.SubscriptionServiceReplacement

/** J36: the device's subscription history, opened from the app menu, read from the subscription service. */
@RunWith(RobolectricTestRunner::class)
class SubscribeHistoryTest {

    private val service = SubscriptionServiceReplacement().start()

    @After
    fun stopService() {
        service.stop()
        System.clearProperty("subscription.api.url")
    }

    private fun idleUntil(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theMenuOpensTheHistoryAndItListsTheDevicesCycles() {
        System.setProperty("subscription.api.url", service.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST.value, true).commit()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val manager = top.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("albumList")?.view != null })
        val toolbar = top.findViewById<Toolbar>(R.id.tool_bar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("app_menu")?.view != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        manager.findFragmentByTag("app_menu")!!.requireView().findViewById<android.view.View>(R.id.cl_feedback_menu).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubscribeHistoryActivity::class.java.name, intent.component!!.className)

        // an unpaid device has no cycles; the one a test records for this device is listed
        service.recordCycle(SubscriptionStore.instance.deviceId(), 1800, "2026-11-01 00:00:00", "2026-12-01 00:00:00", 30)
        val history = Robolectric.buildActivity(SubscribeHistoryActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { history.adapter.data.size == 1 })
        assertEquals(1800, history.adapter.data[0].amount)
    }
}
