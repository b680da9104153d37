package app.notification

import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tapNavigation
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.notices.NoticesServer

/** The notices sync's rules (NotificationSyncTask): the stored messages follow the server's list on each check. */
@RunWith(RobolectricTestRunner::class)
class NoticeSyncRulesTest {

    private val servers = ArrayList<NoticesServer>()

    @After
    fun stop() {
        servers.forEach { it.stop() }
        System.clearProperty("notices.api.url")
    }

    private fun serve(vararg ids: String) = NoticesServer().start().also { server ->
        servers += server
        ids.forEach { server.publish("zh-CN", it, "2026-12-01", "Notice $it", "Text $it") }
        System.setProperty("notices.api.url", server.baseUrl)
    }

    private fun TopActivity.stored() =
        viewModel.importantNotificationUseCase.notificationMessages.map { (it as NotificationMessageInfoTemp).messageId }

    /** The app menu opened and closed again: the album list shows again and checks the notices. */
    private fun TopActivity.backToTheAlbumList() {
        tapNavigation()
        shown("app_menu")
        tapNavigation()
        assertTrue(TopScreens.idleUntil { supportFragmentManager.findFragmentByTag("app_menu") == null })
    }

    @Test
    fun aNewerMessageIsAddedAndWithdrawnOnesAreDeleted() {
        val server = serve("m7")
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        assertTrue(TopScreens.idleUntil { top.stored() == listOf("m7") })

        // a newer message on the index: the list is fetched again and only the new one is added
        server.publish("zh-CN", "m8", "2026-12-02", "Notice m8", "Text m8")
        top.backToTheAlbumList()
        assertTrue(TopScreens.idleUntil { top.stored() == listOf("m8", "m7") })

        // the server now lists one other message: the stored ones it no longer lists are deleted
        serve("m9")
        top.backToTheAlbumList()
        assertTrue(TopScreens.idleUntil { top.stored() == listOf("m9") })
    }
}
