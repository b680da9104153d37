package app.guide

import android.content.Context
import android.widget.Button
import app.album.AlbumListFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The first start's agreement as a user gives it: both toggles, then Agree; onboarding follows. */
fun TopActivity.agree() {
    shown("licence_agreement")
    tap("licence_agreement", R.id.btn_app_agree_button)
    tap("licence_agreement", R.id.btn_privacy_agree_button)
    tap("licence_agreement", R.id.btn_agree_button)
    shown("on_boarding")
}

/** After the agreement, onboarding, free plan and the two guide pages lead to the album list. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun onboardingToGuidesEndsOnTheAlbumListAndIsNotShownAgain() {
        val top = TopScreens.start(agreed = false)
        top.agree()
        // the page's button says what it does
        assertEquals("Next", top.shown("on_boarding").requireView().findViewById<Button>(R.id.fund_start).text.toString())

        top.tap("on_boarding", R.id.fund_start)
        assertTrue(top.shown("free_plan") is PlanFragment)
        top.tap("free_plan", R.id.fund_start)
        assertTrue(top.shown("app_guide_1") is GuideFragment)
        // each guide page's link says it opens the help
        assertEquals("Help", top.shown("app_guide_1").requireView().findViewById<android.widget.TextView>(R.id.fund_other).text.toString())
        top.tap("app_guide_1", R.id.fund_start)
        assertTrue(top.shown("app_guide_2") is FirstRunFragment)
        assertFalse(top.viewModel.isAgreementAccepted())

        assertEquals("Start", top.shown("app_guide_2").requireView().findViewById<Button>(R.id.fund_start).text.toString())
        assertEquals("Help", top.shown("app_guide_2").requireView().findViewById<android.widget.TextView>(R.id.fund_other).text.toString())
        top.tap("app_guide_2", R.id.fund_start)
        assertTrue(top.shown("albumList") is AlbumListFragment)
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("app_guide_2") == null })
        val prefs = top.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(SharedPrefsUtils.Key.IS_FIRST.value, false))

        // The next start goes straight to the album list.
        val again = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        assertTrue(again.shown("albumList") is AlbumListFragment)
    }
}
