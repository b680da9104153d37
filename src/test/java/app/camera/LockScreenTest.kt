package app.camera

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import app.testing.longPressAsUser
import app.testing.tapMenuRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The album list's lock item covers the screen; back does nothing; a long press on cancel (found by its word) unlocks. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {

    private fun View.shownTexts(): List<TextView> = when {
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        this is TextView && isShown -> listOf(this)
        else -> emptyList()
    }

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
        // the cancel is found by its word, the button it lies over
        val word = lock.requireView().shownTexts().firstOrNull { it.text.toString() == "Hold to unlock" }
        assertNotNull("no word on the cancel", word)
        val cancel = (word!!.parent as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .first { it is ImageView && it.left == word.left && it.top == word.top && it.width == word.width && it.height == word.height }
        assertEquals(R.id.settings_cancel, cancel.id)
        assertTrue(cancel.width > 0 && cancel.height > 0)
        // the lock image has a shape of its own, unlike the cancel's
        val art = { id: Int -> (lock.requireView().findViewById<ImageView>(id).drawable as GradientDrawable).color?.defaultColor }
        assertNotEquals(art(R.id.settings_cancel), art(R.id.lock_view_3))

        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        top.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(top.supportFragmentManager.findFragmentByTag("lock"))

        cancel.longPressAsUser()
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("lock") == null })
    }
}
