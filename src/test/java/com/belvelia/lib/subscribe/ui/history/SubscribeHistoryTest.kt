package com.belvelia.lib.subscribe.ui.history

import app.testing.idleUntil
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.startSubscriptionService
import app.testing.stopAndClear
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.SubscriptionStore

/** J36: the device's subscription history, opened from the app menu, read from the subscription service. */
@RunWith(RobolectricTestRunner::class)
class SubscribeHistoryTest {

    private val service = startSubscriptionService()

    @After
    fun stopService() = service.stopAndClear()

    @Test
    fun theMenuOpensTheHistoryAndItListsTheDevicesCycles() {
        val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST)
        // an unpaid device has no cycles; the one a test records for this device is listed
        service.recordCycle(SubscriptionStore.instance.deviceId(), 1800, "2026-11-01 00:00:00", "2026-12-01 00:00:00", 30)
        val history = top.startFromAppMenu(R.id.cl_feedback_menu, SubscribeHistoryActivity::class.java)
        // one bar, its own: the window has none
        assertNull("the window's action bar", history.supportActionBar)
        assertTrue(idleUntil { history.adapter.data.size == 1 })
        assertEquals(1800, history.adapter.data[0].amount)
        // laid out as a row that shows the cycle's amount and its days
        val list = history.requireBinding().recyclerView
        assertTrue("row", idleUntil(100) { list.childCount == 1 })
        val row = list.getChildAt(0)
        assertEquals(history.getString(R.string.expense_details, 18.0), row.findViewById<TextView>(R.id.expenseDetails).text.toString())
        assertEquals(history.getString(R.string.value_days, 30), row.findViewById<TextView>(R.id.valueDays).text.toString())
    }
}
