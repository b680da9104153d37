package app.brirafen

import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.BriraFenUseCase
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

/** J33: the album list fetches the notices from the server; the menu lists them and they are listed. */
@RunWith(RobolectricTestRunner::class)
class ImportantNoticesTest {

    private val server = NoticesServer().start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("notices.api.url")
    }

    @Test
    fun noticesAreFetchedListedAndOpened() {
        server.publish("zh-CN", "m7", "2026-12-01", "Maintenance", "The service pauses on Sunday.")
        System.setProperty("notices.api.url", server.baseUrl)

        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        assertTrue(TopScreens.idleUntil { top.viewModel.burstLiveData.value == BriraFenUseCase.MessageListState.NEW.ordinal })

        top.tapNavigation()
        top.tap("app_menu", R.id.rl_micro_sdcard_menu)
        val list = top.shown("important_notification_list") as NotificationListFragment
        assertEquals(listOf("m7"), list.listViewModel.messages.map { it.messageId })
    }
}
