package app.notification

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.testing.tapAsUser
import app.testing.touchOverAsUser
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import com.belvelia.norvabex.presentation.top.TopScreens.tapNavigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.notices.NoticesServer

/** The album list fetches the notices from the server; the menu lists them, a tapped row opens the message's text and marks it read. */
@RunWith(RobolectricTestRunner::class)
class ImportantNoticesTest {

    private val server = NoticesServer().start()


    @After
    fun stop() {
        runCatching { server.stop() } // (the offline test stops it first)
        System.clearProperty("notices.api.url")
    }

    @Test
    fun noticesAreFetchedListedAndOpened() {
        server.publish("zh-CN", "m6", "2026-11-20", "New firmware", "Firmware 2.1 is out.")
        server.publish("zh-CN", "m7", "2026-12-01", "Maintenance", "The service pauses on Sunday.")
        System.setProperty("notices.api.url", server.baseUrl)

        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        assertTrue(TopScreens.idleUntil { top.viewModel.burstLiveData.value == ImportantNotificationUseCase.MessageListState.NEW.ordinal })

        top.tapNavigation()
        top.tap("app_menu", R.id.rl_micro_sdcard_menu)
        val list = top.shown("important_notification_list") as NotificationListFragment
        assertTrue(list.requireView().background != null) // the page hides the menu under it
        assertEquals(listOf("m7", "m6"), list.listViewModel.messages.map { it.messageId })
        // a finger on the list's empty part, below its rows, where the menu's FTP row lies under it, reaches the list
        val menu = top.supportFragmentManager.findFragmentByTag("app_menu")!!.requireView()
        assertTrue(TopScreens.idleUntil { !MediaUtils.frameRateLoading })
        list.requireView().touchOverAsUser(menu.findViewById(R.id.sl_third_party_modules_menu))

        // The row as the list shows it; a tap on it opens the message, whose text is fetched from the server.
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.important_notification_message_recyclerview)
        assertTrue(TopScreens.idleUntil { recycler.findViewHolderForAdapterPosition(0) != null })
        val row = recycler.findViewHolderForAdapterPosition(0) as NotificationViewHolder
        assertEquals("Maintenance", row.titleView.text.toString())
        assertTrue(TopScreens.idleUntil { !MediaUtils.frameRateLoading })
        row.container.tapAsUser()
        val detail = top.shown("important_notification").requireView()
        val text = detail.findViewById<TextView>(R.id.important_notification_detail_description)
        assertTrue(TopScreens.idleUntil { text.text.toString() == "The service pauses on Sunday." })
        // over the list, with its date as published and no failure notice
        assertTrue(detail.background != null)
        assertEquals("2026年12月01日", detail.findViewById<TextView>(R.id.important_notification_detail_date).text.toString())
        assertEquals(android.view.View.GONE, detail.findViewById<TextView>(R.id.important_notification_detail_unavailable).visibility)
        // and one on the message's empty part, where the menu's Help row lies under the list, reaches the message
        assertTrue(TopScreens.idleUntil { !MediaUtils.frameRateLoading })
        detail.touchOverAsUser(menu.findViewById(R.id.sl_release_note_menu))

        // Back to the menu and into the list again: the opened message has lost its unread badge, the other keeps it.
        for (tag in listOf("important_notification", "important_notification_list")) {
            assertTrue(TopScreens.idleUntil { !MediaUtils.frameRateLoading })
            top.onBackPressedDispatcher.onBackPressed()
            assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag(tag) == null })
        }
        top.tap("app_menu", R.id.rl_micro_sdcard_menu)
        val again = (top.shown("important_notification_list") as NotificationListFragment).requireView()
            .findViewById<RecyclerView>(R.id.important_notification_message_recyclerview)
        assertTrue(TopScreens.idleUntil { again.findViewHolderForAdapterPosition(1) != null })
        val (read, unread) = (0..1).map { (again.findViewHolderForAdapterPosition(it) as NotificationViewHolder).badgeView }
        assertEquals(android.view.View.GONE, read.visibility)
        // the unread badge shows, drawn with a size
        assertTrue("unread badge", unread.isShown && unread.width > 0 && unread.height > 0 && unread.background != null)
    }

    /** A notice opened while the phone is offline (the server unreachable) shows only the failure notice, no texts of its own. */
    @Test
    fun aNoticeOpenedOfflineShowsTheFailureNoticeOnly() {
        // (the stored messages live for the process: a message no other test stores)
        server.publish("zh-CN", "m10", "2026-12-10", "Outage", "The service is down.")
        System.setProperty("notices.api.url", server.baseUrl)
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        assertTrue(TopScreens.idleUntil { top.viewModel.importantNotificationUseCase.notificationMessages.map { (it as NotificationMessageInfoTemp).messageId } == listOf("m10") })
        server.stop()

        top.tapNavigation()
        top.tap("app_menu", R.id.rl_micro_sdcard_menu)
        val recycler = top.shown("important_notification_list").requireView().findViewById<RecyclerView>(R.id.important_notification_message_recyclerview)
        assertTrue(TopScreens.idleUntil { recycler.findViewHolderForAdapterPosition(0) != null && !MediaUtils.frameRateLoading })
        (recycler.findViewHolderForAdapterPosition(0) as NotificationViewHolder).container.tapAsUser()
        val detail = top.shown("important_notification").requireView()
        val unavailable = detail.findViewById<TextView>(R.id.important_notification_detail_unavailable)
        assertTrue(TopScreens.idleUntil { unavailable.visibility == android.view.View.VISIBLE })
        val texts = listOf(R.id.important_notification_detail_date, R.id.important_notification_detail_title, R.id.important_notification_detail_description)
        assertEquals(listOf("", "", ""), texts.map { detail.findViewById<TextView>(it).text.toString() })
    }
}
