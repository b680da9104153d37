package com.belvelia.norvabex.presentation.top.tutorial

import android.text.Spanned
import android.widget.Button
import android.widget.TextView
import app.eula.EulaFragment
import app.guide.FinishFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2: the first start shows the agreement; Agree opens only with both toggles, then onboarding follows. */
@RunWith(RobolectricTestRunner::class)
class LicenceAgreeTest {

    @Test
    fun agreeNeedsBothTogglesThenOnboardingFollows() {
        val top = TopScreens.start(agreed = false)
        val agreement = top.shown("licence_agreement") as LicenceAgreeFragment
        val agree = agreement.requireView().findViewById<Button>(R.id.btn_agree_button)
        assertFalse(agree.isEnabled)

        top.tap("licence_agreement", R.id.btn_app_agree_button)
        assertFalse(agree.isEnabled)
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)
        assertTrue(agree.isEnabled)
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)
        assertFalse(agree.isEnabled)
        top.tap("licence_agreement", R.id.btn_privacy_agree_button)

        // The app-licence link in the sentence opens the use agreement inside the app.
        val link = agreement.requireView().findViewById<TextView>(R.id.txt_eula_app)
        val spans = (link.text as Spanned).getSpans(0, link.text.length, EulaClickableSpan::class.java)
        spans.first { it.type == LicenceAgreeFragment.EULA_TYPE.APP }.onClick(link)
        assertTrue(top.shown("use_agreement") is EulaFragment)

        top.tap("licence_agreement", R.id.btn_agree_button)
        assertTrue(top.shown("on_boarding") is FinishFragment)
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("licence_agreement") == null })
        assertNull(top.supportFragmentManager.findFragmentByTag("licence_agreement"))
    }
}
