package app.guide

import app.camera.menu.CameraMenuLinkSpan
import app.testing.idleUntil
import android.view.View
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopRouting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J35: the free plan screen of the first-start guide, shown by the router, and its start button. */
@RunWith(RobolectricTestRunner::class)
class FreePlanTest {

    @Test
    fun theFreePlanIsShownAndItsStartButtonLeadsToTheGuide() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val manager = top.supportFragmentManager
        top.topRouter.navigateToDisplay(TopRouting.DisplayId.FREE_PLAN.ordinal)
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan")?.view != null })
        val plan = manager.findFragmentByTag("free_plan")!!.requireView()
        assertEquals(top.getString(R.string.guide7_2, top.getString(R.string.guide7_4)), plan.findViewById<TextView>(R.id.guide_detail).text.toString())
        assertEquals(top.getString(R.string.guide7_3), plan.findViewById<TextView>(R.id.license_notice).text.toString())

        plan.findViewById<View>(R.id.fund_start).performClick()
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
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val manager = top.supportFragmentManager
        top.topRouter.navigateToDisplay(TopRouting.DisplayId.FREE_PLAN.ordinal)
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan")?.view != null })
        val plan = manager.findFragmentByTag("free_plan") as PlanFragment
        CameraMenuLinkSpan(4, plan).onClick(plan.requireView().findViewById(R.id.license_notice))
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan_detail")?.view != null })
        val detail = manager.findFragmentByTag("free_plan_detail")!!.requireView()
        assertTrue("detail laid out", idleUntil(100) { detail.isShown && detail.height > 0 })
        assertEquals(top.getString(R.string.restore_title), detail.findViewById<TextView>(R.id.req_info_title).text.toString())

        detail.findViewById<View>(R.id.pref_close).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("free_plan_detail") == null })
    }
}
