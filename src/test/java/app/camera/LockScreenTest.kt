package app.camera

import android.os.Looper
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import app.testing.longPressAsUser
import app.testing.tapMenuRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J10: the album list's lock item covers the screen; back does nothing; a long press on cancel unlocks. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {

    @Test
    fun lockIgnoresBackAndLongPressUnlocks() {
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        top.tapMenuRow("Lock")
        val lock = top.shown("lock") as TopFragment
        // the lock covers the whole screen, toolbar included, and its cancel button has a size
        val screen = top.window.decorView.findViewById<android.view.View>(android.R.id.content)
        assertTrue(TopScreens.idleUntil { lock.requireView().height == screen.height })
        assertEquals(screen.width, lock.requireView().width)
        val cancel = lock.requireView().findViewById<android.view.View>(R.id.settings_cancel)
        assertTrue(cancel.width > 0 && cancel.height > 0)

        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        top.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(top.supportFragmentManager.findFragmentByTag("lock"))

        cancel.longPressAsUser()
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("lock") == null })
    }
}
