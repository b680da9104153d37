package com.belvelia.norvabex.presentation.top.tutorial

import app.testing.touchOverAsUser
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.eula.EulaFragment
import app.guide.FinishFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import com.belvelia.norvabex.presentation.top.TopScreens.tapNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The first start shows the agreement; Agree opens only with both toggles, then onboarding follows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the link is touched where it shows
class LicenceAgreeTest {


    private fun View.shownTexts(): List<String> = when {
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        this is TextView && isShown -> listOf(text.toString())
        else -> emptyList()
    }

    /** A finger down and up on [word] where [text] draws it, through the window (the text's link takes the touch). */
    private fun touchLink(text: TextView, word: String) {
        assertTrue(text.isShown && text.width > 0 && text.height > 0)
        val start = text.text.indexOf(word)
        val layout = text.layout
        val line = layout.getLineForOffset(start)
        val x = text.totalPaddingLeft + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + word.length - 1)) / 2
        val y = text.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        val off = layout.getOffsetForHorizontal(layout.getLineForVertical((y - text.totalPaddingTop).toInt()), x - text.totalPaddingLeft)
        assertTrue("no link at $x,$y ($off) in ${text.text}", (text.text as android.text.Spanned).getSpans(off, off, EulaClickableSpan::class.java).isNotEmpty())
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            text.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun agreeNeedsBothTogglesThenOnboardingFollows() {
        val top = TopScreens.start(agreed = false)
        val agreement = top.shown("licence_agreement") as LicenceAgreeFragment
        val agree = agreement.requireView().findViewById<Button>(R.id.btn_agree_button)
        assertFalse(agree.isEnabled)
        // the button says what it does, and no placeholder of the layout shows
        assertEquals("Agree", agree.text.toString())
        assertFalse(agreement.requireView().shownTexts().any { it == "Licence agree view" })
        // each toggle and link says which text it is for
        val texts = listOf(R.id.btn_app_agree_button, R.id.txt_eula_app, R.id.btn_privacy_agree_button, R.id.txt_eula_privacy)
            .map { agreement.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("I agree to the terms of use", "I agree to the privacy policy"), listOf(texts[0], texts[2]))
        assertTrue(texts.toString(), texts[1].contains("terms of use") && texts[3].contains("privacy policy"))

        // a toggle's tick shows whether it is on
        val tick = { agreement.requireView().findViewById<TextView>(R.id.btn_app_agree_button).compoundDrawablesRelative[0].current }
        val off = tick()
        top.tap("licence_agreement", R.id.btn_app_agree_button)
        assertFalse(agree.isEnabled)
        assertTrue(off !== tick())
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)
        assertTrue(agree.isEnabled)
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)
        assertFalse(agree.isEnabled)
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)

        // The app-licence link in the sentence, touched where it is drawn, opens the use agreement inside the app.
        touchLink(agreement.requireView().findViewById(R.id.txt_eula_app), top.getString(R.string.eula_app))
        val terms = top.shown("use_agreement")
        assertTrue(terms is EulaFragment)
        // a finger on Terms of use where the privacy toggle lies under it leaves the toggle on; the bar's back closes the page
        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        terms.requireView().touchOverAsUser(agreement.requireView().findViewById(R.id.btn_privacy_agree_button))
        assertTrue(agree.isEnabled)
        top.tapNavigation()
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("use_agreement") == null })

        top.tap("licence_agreement", R.id.btn_agree_button)
        assertTrue(top.shown("on_boarding") is FinishFragment)
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("licence_agreement") == null })
        assertNull(top.supportFragmentManager.findFragmentByTag("licence_agreement"))
    }
}
