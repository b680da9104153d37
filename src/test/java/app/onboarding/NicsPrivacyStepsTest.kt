package app.onboarding

import android.widget.Button
import app.guide.FinishFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The privacy-policy steps; the first two go on only once their consent is ticked, then onboarding. */
@RunWith(RobolectricTestRunner::class)
class NicsPrivacyStepsTest {

    @Test
    fun stepsNeedTheirConsentAndEndInOnboarding() {
        val top = TopScreens.start(agreed = false)
        top.shown("licence_agreement")
        top.topRouter.navigateToDisplay(TopRouting.DisplayId.NICS_PRIVACY_POLICY_1.ordinal)

        val first = top.shown("nics_privacy_policy_1") as FirstStepFragment
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("licence_agreement") == null })
        assertFalse(first.requireView().findViewById<Button>(R.id.button_result).isEnabled)
        val tick = first.requireView().findViewById<android.widget.TextView>(R.id.text_link)
        assertEquals("I agree", tick.text.toString())
        val off = tick.compoundDrawablesRelative[0].current
        top.tap("nics_privacy_policy_1", R.id.text_link)
        assertTrue(off !== tick.compoundDrawablesRelative[0].current) // the tick shows it is on
        top.tap("nics_privacy_policy_1", R.id.button_result)

        assertTrue(top.shown("nics_privacy_policy_2") is SecondStepFragment)
        top.tap("nics_privacy_policy_2", R.id.text_link)
        top.tap("nics_privacy_policy_2", R.id.button_result)

        // Without the terms ticked, the terms step leads to the last policy step first.
        assertTrue(top.shown("nics_privacy_policy_3") is TermsFragment)
        top.tap("nics_privacy_policy_3", R.id.button_result)
        assertTrue(top.shown("nics_privacy_policy_4") is ThirdStepFragment)
        top.tap("nics_privacy_policy_4", R.id.button_result)

        assertTrue(top.shown("on_boarding") is FinishFragment)
        // the last step goes, as the steps before it did
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("nics_privacy_policy_4") == null })
    }
}
