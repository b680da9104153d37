package com.belvelia.lib.subscribe.ui.history

import app.testing.idleUntil
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.startSubscriptionService
import app.testing.stopAndClear
import android.view.View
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
import org.robolectric.annotation.GraphicsMode
import store.SubscriptionStore

/** The device's subscription history, opened from the app menu, read from the subscription service. */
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
        // laid out as a row that shows the cycle's amount and its days, the load-more row below it telling the end
        val list = history.requireBinding().recyclerView
        assertTrue("row", idleUntil(100) { list.childCount == 2 })
        assertTrue("end row", list.getChildAt(1).findViewById<View>(R.id.load_more_load_end_view).isShown)
        val row = list.getChildAt(0)
        assertEquals(history.getString(R.string.expense_details, 18.0), row.findViewById<TextView>(R.id.expenseDetails).text.toString())
        assertEquals(history.getString(R.string.value_days, 30), row.findViewById<TextView>(R.id.valueDays).text.toString())
    }

    // rows laid out at their real height, so a page of five fills more than the screen and the end is reached by scrolling
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scrollingToTheEndListsTheCyclesOfTheNextPage() {
        val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_ALBUMLIST)
        // one cycle more than a page of five
        (1..6).forEach { service.recordCycle(SubscriptionStore.instance.deviceId(), 1000 + it, "2026-0$it-01 00:00:00", "2026-0${it + 1}-01 00:00:00", 30) }
        val history = top.startFromAppMenu(R.id.cl_feedback_menu, SubscribeHistoryActivity::class.java)
        assertTrue("first page", idleUntil { history.adapter.data.size == 5 })
        // the user scrolls the list to its end: the next page is asked for and its cycle listed
        val list = history.requireBinding().recyclerView
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue("second page", idleUntil(100) { history.adapter.data.size == 6 })
        assertEquals((1..6).map { 1000 + it }, history.adapter.data.map { it.amount })
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        val shown = history.getString(R.string.expense_details, 10.06)
        assertTrue("the sixth cycle's row", idleUntil(100) {
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.expenseDetails)?.text?.toString() == shown }
        })
        // the last page ends paging: no further request, no cycle twice
        idleUntil(100, 2_000) { false }
        assertEquals(6, history.adapter.data.size)
        assertEquals(3, history.page)
    }
}
