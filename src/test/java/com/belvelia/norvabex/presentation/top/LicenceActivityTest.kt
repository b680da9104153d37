/*
 * Builds LicenceActivity and checks that the agreement fragment's web view loaded a page that
 * really exists in the app's assets. It also checks that the toolbar shows the agreement title and
 * a navigation icon, and that tapping the control described as "Close" finishes the activity.
 */
package com.belvelia.norvabex.presentation.top

import android.os.Looper
import app.testing.tapAsUser
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licence screen shows the bundled agreement in its web view; the close icon ends it. */
@RunWith(RobolectricTestRunner::class)
class LicenceActivityTest {

    @Test
    fun showsTheBundledAgreementAndClosesFromTheToolbar() {
        val activity = Robolectric.buildActivity(LicenceActivity::class.java).setup().get()
        // Lets the fragment transaction and the web view's load run before the fragment and URL
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val eula = activity.supportFragmentManager.findFragmentByTag("use_agreement")
        assertNotNull(eula)
        val web = eula!!.requireView().findViewById<WebView>(R.id.browser)
        val url = shadowOf(web).lastLoadedUrl
        // The URL is the failure message, so a wrong location shows what was actually loaded.
        assertTrue(url, url.startsWith("file:///android_asset/"))
        // AssetManager.open throws if the path is missing, so this proves the loaded page is
        // bundled rather than only well formed.
        activity.assets.open(url.removePrefix("file:///android_asset/")).close()

        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        assertNotNull(toolbar.navigationIcon)
        assertEquals(activity.getString(R.string.gest_use_agreement), activity.supportActionBar!!.title)
        // the close icon, as a screen reader names it
        val close = ArrayList<android.view.View>().also { toolbar.findViewsWithText(it, "Close", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        close.single().tapAsUser()
        assertTrue(activity.isFinishing)
    }
}
