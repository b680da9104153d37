package app.guide

import app.camera.menu.CameraMenuLinkSpan
import app.testing.idleUntil
import app.testing.tapAsUser
import android.view.View
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The free plan screen of the first-start guide, after the onboarding page, and its start button. */
@RunWith(RobolectricTestRunner::class)
class FreePlanTest {

    /** The first start as a user goes: the agreement, then the onboarding page's start button. */
    private fun toTheFreePlan(): TopActivity {
        val top = TopScreens.start(agreed = false)
        top.agree()
        top.tap("on_boarding", R.id.fund_start)
        top.shown("free_plan")
        return top
    }

    @Test
    fun theFreePlanIsShownAndItsStartButtonLeadsToTheGuide() {
        val top = toTheFreePlan()
        val manager = top.supportFragmentManager
        val plan = manager.findFragmentByTag("free_plan")!!.requireView()
        assertEquals(top.getString(R.string.guide7_2, top.getString(R.string.guide7_4)), plan.findViewById<TextView>(R.id.guide_detail).text.toString())
        assertEquals(top.getString(R.string.guide7_3), plan.findViewById<TextView>(R.id.license_notice).text.toString())

        top.tap("free_plan", R.id.fund_start)
        assertTrue(idleUntil { manager.findFragmentByTag("app_guide_1") is GuideFragment })
        assertNull(manager.findFragmentByTag("free_plan"))
    }

    /**
     * The plan page's detail link (CameraMenuLinkSpan 4 on the licence notice; the flavour this build fixes,
     * NICS_PAID, sets plain text there instead, so the link is tapped as the other flavour sets it) opens the free
     * plan detail with its title; its close icon closes it.
     */
    @Test
    fun thePlanDetailOpensAndCloses() {
        val top = toTheFreePlan()
        val manager = top.supportFragmentManager
        val plan = manager.findFragmentByTag("free_plan") as PlanFragment
        CameraMenuLinkSpan(4, plan).onClick(plan.requireView().findViewById(R.id.license_notice))
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan_detail")?.view != null })
        val detail = manager.findFragmentByTag("free_plan_detail")!!.requireView()
        assertTrue("detail laid out", idleUntil(100) { detail.isShown && detail.height > 0 })
        assertEquals(top.getString(R.string.restore_title), detail.findViewById<TextView>(R.id.req_info_title).text.toString())

        detail.findViewById<View>(R.id.pref_close).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan_detail") == null })
    }
}
